// Stand-in for the JalvoLia face-liveness SDK's entry point (com.jalvolia.sdk), a vendor SDK that
// no registry serves. It drives the camera and checks a licence that can't be had here: it keeps
// the status that callers read, and an initialization with a licence key always ends refused.
package com.jalvolia.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** Whether the SDK can run sessions on this device. */
enum class JalvoLiaSDKStatus {
    NEVER_INITIALIZED,
    KEY_EXPIRED_OR_INVALID,
    DEVICE_LOCKED_OUT,
}

object JalvoLiaSDK {

    /** Told once whether initialization succeeded. */
    interface InitializeCallback {
        fun onCompletion(successful: Boolean)
    }

    private var status = JalvoLiaSDKStatus.NEVER_INITIALIZED

    /** The customization the next session is drawn with. */
    var customization: JalvoLiaCustomization = JalvoLiaCustomization()
        private set

    /** The OCR screen texts the next ID scan shows. */
    var ocrLocalization: JSONObject? = null
        private set

    fun version(): String = "0.0.0-standin"

    fun getStatus(context: Context): JalvoLiaSDKStatus = status

    fun setCustomization(customization: JalvoLiaCustomization) {
        this.customization = customization
    }

    fun configureOCRLocalization(localization: JSONObject) {
        ocrLocalization = localization
    }

    /**
     * The licence can't be checked here, so it is refused: the status turns to
     * KEY_EXPIRED_OR_INVALID and the callback hears false, on the main thread as the SDK answers.
     */
    fun initializeInProductionMode(
        context: Context,
        licenseKey: String?,
        deviceKeyIdentifier: String,
        publicFaceScanEncryptionKey: String,
        callback: InitializeCallback,
    ) {
        status = JalvoLiaSDKStatus.KEY_EXPIRED_OR_INVALID
        Handler(Looper.getMainLooper()).post { callback.onCompletion(false) }
    }
}
