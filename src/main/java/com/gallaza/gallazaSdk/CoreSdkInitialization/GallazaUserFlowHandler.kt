package com.gallaza.gallazaSdk.CoreSdkInitialization

/**
 * Called through GallazaUserFlowController; only the handler set most recently receives calls.
 */
interface GallazaUserFlowHandler {
    fun onDocumentSelected(documentType: String)
    fun onCountrySelected(issuingCountryCode: String)
    fun onPhotoUploaded(photo: String, step: String)
    fun onPhotosUploaded(photosUploaded: Boolean)
    fun onProcessingStarted(processingStarted: Boolean)
}
