package app.errors2

import app.exception.SuppressionHelper

open class SuppressingErrorHandler : SuppressionHelper() {

    /**
     * Adds [exception] to [cause] directly when the SDK level is unknown or at least 19;
     * below that, defers to the base implementation.
     */
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersionHolder.sdkInt
        // A null level takes the direct path. Only a known level below 19 defers to the base
        // implementation.
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /**
     * Initialised once, on first access.
     */
    private object SdkVersionHolder {
        // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
        @JvmField
        val sdkInt: Int? = runCatching {
            // A lookup failure, a non-Int value, or a value of zero or less leaves sdkInt null.
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            val value = field.get(null)
            (value as? Int)
        }.getOrNull()?.takeIf { it > 0 }
    }
}
