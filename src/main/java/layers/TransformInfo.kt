package layers

/**
 * Where a layer sits on the canvas (offset and size as fractions of the canvas, rotation in
 * degrees) and the pixel size of its image; aspectWidth is the canvas width it was sized for.
 */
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
