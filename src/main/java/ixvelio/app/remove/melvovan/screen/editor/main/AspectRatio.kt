package ixvelio.app.remove.melvovan.screen.editor.main

/** The canvas size in pixels. */
data class AspectRatio(val width: Int, val height: Int)
