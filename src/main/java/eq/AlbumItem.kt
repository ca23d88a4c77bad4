package eq

/** An image album of the MediaStore (a bucket), named by its label. */
data class AlbumItem(val label: String)
