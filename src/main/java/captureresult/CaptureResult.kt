package captureresult

/** What a camera session handed back: nothing yet, or its value. */
sealed class CaptureResult<out T> {

    class Empty<out T> : CaptureResult<T>()

    data class Success<out T>(val value: T) : CaptureResult<T>()
}
