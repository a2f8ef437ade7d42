package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import androidx.annotation.Keep
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum

/** The partner/info answer as the server sends it; absent keys stay null. */
@Keep
class PartnerInfoDTO(
    val canUpload: Boolean? = null,
    val zoomLiveliness: Boolean? = null,
    val useZoomIdCheck: Boolean? = null,
    val recordIdentification: Boolean? = null,
    val showDocumentSelection: Boolean? = null,
    val personalisation: Personalisation? = null,
    val reviewSuccessful: Boolean? = null,
    val reviewFailed: Boolean? = null,
    val showInstruction: Boolean? = null,
    val skipCountrySelection: Boolean? = null,
    val skipDocumentOnboarding: Boolean? = null,
    val skipDocumentSelection: Boolean? = null,
    val nfc_required: Boolean? = null,
    val nfc_optional: Boolean? = null,
    val checkUrjanet: Boolean? = null,
    val waitForStepUpload: Boolean? = null,
    val detectionTypes: List<String>? = null,
    val autoCaptureTypes: List<String>? = null,
    val isSdkWhiteLabeled: Boolean? = null,
    val isSdkFullCustomization: Boolean? = null,
    val locate: String? = null,
    val scanRef: String? = null,
    val questionnaireRequired: Boolean? = null,
    val environment: String? = null,
    val documentRotationOrder: List<DocumentAngleDetectionModelEnum>? = null,
    val logSentry: Boolean? = null,
    val checkExternalCapture: Boolean? = null,
    val canUseMobileApp: Boolean? = null,
    val checkBlurAndGlareMobile: Boolean? = null,
)
