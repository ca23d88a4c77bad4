package app.actions

/** A host whose own actions show once no job runs. */
interface ActionsHost {
    fun showActions()
}
