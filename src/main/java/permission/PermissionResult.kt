package permission

/**
 * How a camera permission request ended.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()

    /** The answer came without a request of ours pending: ask (again). */
    object ShouldRequest : PermissionResult()

    /** Refused; the system will still show the request again. */
    object Denied : PermissionResult()

    /** Refused with "don't ask again": only the app settings can grant it now. */
    object PermanentlyDenied : PermissionResult()

    /** The screen went away before the answer came. */
    object Cancelled : PermissionResult()
}
