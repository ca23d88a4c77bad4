package layers

import edits.EditType

/** The layer editor's edits, in order. */
object EditHistory {
    private val edits = mutableListOf<EditType>()

    val size @Synchronized get() = edits.size

    @Synchronized
    fun record(type: EditType) = edits.add(type)

    @Synchronized
    fun clear() = edits.clear()
}
