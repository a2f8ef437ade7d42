/*
 * Guesses whether the app runs on an emulator by matching Build brand, device, fingerprint,
 * hardware, model, manufacturer and product strings against known emulator markers; any single
 * match returns true.
 */
package app.support

import android.os.Build

object EmulatorDetector {

    @JvmStatic
    fun isEmulator(): Boolean {
        // && binds tighter than ||, so brand and device must both start with "generic"; matching
        // is case-sensitive, so the model needs "Emulator" capitalized.
        return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                // Search for specific Genymotion strings
                || Build.MANUFACTURER.contains("Genymotion")
                // Check product name
                || Build.PRODUCT.contains("sdk_google")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
    }
}
