package app.gallaza.flow

import app.face.FaceAuthenticationState
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

/**
 * The main view model's liveness-check slice: whether the liveness SDK the partner asks for is
 * on the class path.
 */
class EmptyStabilityMarker {

    var faceAuthenticationInfoStore: FaceAuthenticationState? = null
        private set

    fun setFaceAuthenticationInfoStore(store: FaceAuthenticationState) {
        faceAuthenticationInfoStore = store
    }

    /** True when the partner needs no liveness check, or when the liveness SDK can be loaded. */
    fun isLivenessSdkIntegrated(partnerInfo: PartnerInfo): Boolean =
        !partnerInfo.zoomLiveliness || runCatching { Class.forName(LIVENESS_SDK_CLASS) }.isSuccess

    private companion object {
        const val LIVENESS_SDK_CLASS = "com.jalvolia.sdk.JalvoLiaSDK"
    }
}
