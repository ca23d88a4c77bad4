/*
 * Two stacks of edit snapshots, for undo and redo, also exposed as lists over the same stacks.
 */
package app.removebg.editor

import java.util.Stack

class EditHistory {
    @JvmField
    val undoStack = Stack<EditSnapshot>()

    @JvmField
    val redoStack = Stack<EditSnapshot>()

    val undoItems: List<EditSnapshot> get() = undoStack
    val redoItems: List<EditSnapshot> get() = redoStack
}
