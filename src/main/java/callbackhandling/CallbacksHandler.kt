package callbackhandling

/** Ends the flow by handing the stored result to the host. */
interface CallbacksHandler {
    fun finish()
}
