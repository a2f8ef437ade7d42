package credentials

/**
 * Callback used to receive result or error from [CredentialManagerClient] operations.
 *
 * @param R the result type
 * @param E the error type
 */
interface OutcomeCallback<R, E : Any> {
    /**
     * Receives the result.
     */
    fun onResult(result: R)

    /**
     * Receives the error.
     */
    fun onError(error: E)
}
