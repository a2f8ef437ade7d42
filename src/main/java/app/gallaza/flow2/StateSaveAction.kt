package app.gallaza.flow2

/** Stores the current flow state so that it can be restored later. */
fun interface StateSaveAction {
    /**
     * Takes no arguments, so implementations hold a reference to whatever they save.
     */
    fun execute()
}
