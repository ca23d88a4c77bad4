package app.actions

/** A host activity with actions of its own (share, home) that hide while a job runs. */
interface ActionsHost {
    fun showActions()
}
