package callbacks

/** Sends the stored identification result to the host when the flow ends. */
interface CallbacksHandlingUseCase {
    fun execute()

    fun sendCallbacks()

    fun onCancelled()
}
