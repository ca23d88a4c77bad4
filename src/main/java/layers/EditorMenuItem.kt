package layers

/** A layer of the layer editor; its view on the canvas has the id layerId. */
abstract class EditorMenuItem {
    abstract val layerId: Int
    abstract val transformInfo: TransformInfo

    abstract fun withTransformInfo(transformInfo: TransformInfo): EditorMenuItem
}
