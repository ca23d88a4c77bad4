/*
 * A data class holding one label, compared by that label's value.
 */
package eq

data class AlbumItem(val label: String)
