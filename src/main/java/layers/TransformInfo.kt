package layers

/** A layer's offset and size as fractions of the canvas, its image's pixel size, and the canvas width it was sized for. */
data class TransformInfo(
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 1f,
    val height: Float = 1f,
    val rotation: Float = 0f,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val aspectWidth: Int = 0,
)
