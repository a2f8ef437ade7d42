package timeouts

/**
 * How long the document angle detection waits on one model before it reports MODEL_TIME_OUT.
 */
object TimeoutSettings {
    private const val DEFAULT_MODEL_TIMEOUT_MILLIS = 10_000L

    @Volatile
    private var modelTimeoutMillis = DEFAULT_MODEL_TIMEOUT_MILLIS

    fun delayMillis(): Long = modelTimeoutMillis

    /**
     * Back to the default model timeout.
     */
    fun reset() {
        modelTimeoutMillis = DEFAULT_MODEL_TIMEOUT_MILLIS
    }
}
