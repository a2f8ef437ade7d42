package livenessflow

/** What the liveness view model tells the capture screens: a session starting, ready, or failed. */
sealed class LivenessResult {

    /** A session is being prepared; its loading shows. */
    object Started : LivenessResult()

    /** The SDK is set up, so the screen may start a session. */
    object Session : LivenessResult()

    data class Error(val throwable: Throwable) : LivenessResult()
}
