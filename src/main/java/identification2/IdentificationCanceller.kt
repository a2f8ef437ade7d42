package identification2

/** Cancels the running identification (what happens when the user leaves the flow). */
interface IdentificationCanceller {
    fun cancel()
}
