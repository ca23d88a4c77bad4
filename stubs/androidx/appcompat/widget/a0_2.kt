// Shrunk (misfiled) name of Media3's FormatHolder.
package androidx.appcompat.widget

typealias a0_2 = androidx.media3.exoplayer.FormatHolder
