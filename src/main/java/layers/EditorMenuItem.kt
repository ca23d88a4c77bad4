package layers

/** A layer of the layer editor, as its menus show it. Its view on the canvas has the id layerId. */
abstract class EditorMenuItem {
    abstract val layerId: Int
    abstract val transformInfo: TransformInfo

    /** The same layer with other transform info. */
    abstract fun withTransformInfo(transformInfo: TransformInfo): EditorMenuItem
}
