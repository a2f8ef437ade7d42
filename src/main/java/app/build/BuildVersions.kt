package app.build

import android.annotation.TargetApi
import android.os.Build

/**
 * The [DevSdkExtensionVersion] value on API 33 and above, 0 otherwise.
 */
val api33Value: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Android13Holder.getValue() else 0

/**
 * The [SdkExtensionVersion31] value on API 31 and 32, 0 otherwise.
 */
val api31Value: Int
    get() {
        // Equality checks, not a range, so API 33 and above also yields 0.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2 || Build.VERSION.SDK_INT == Build.VERSION_CODES.S) Android12Holder.getValue() else 0
    }

/**
 * Keeps the API 33 call in its own class; getValue() is only called when
 * `Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU`.
 */
private object Android13Holder {

    /**
     * Callers must check the SDK level first. The annotation does not guard the call.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    fun getValue(): Int {
        return DevSdkExtensionVersion.getVersion()
    }
}

/**
 * Reached only when SDK_INT is S or S_V2.
 */
private object Android12Holder {
    @TargetApi(Build.VERSION_CODES.S)
    fun getValue(): Int {
        return SdkExtensionVersion31.getVersion()
    }
}
