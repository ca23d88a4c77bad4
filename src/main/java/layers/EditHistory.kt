package layers

import edits.EditType

/** The edits made in the layer editor, in order. */
object EditHistory {
    private val edits = mutableListOf<EditType>()

    val size: Int
        @Synchronized get() = edits.size

    @Synchronized
    fun record(type: EditType) {
        edits.add(type)
    }

    @Synchronized
    fun clear() = edits.clear()
}
