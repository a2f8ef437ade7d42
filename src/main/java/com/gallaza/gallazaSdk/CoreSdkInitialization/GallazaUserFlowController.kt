package com.gallaza.gallazaSdk.CoreSdkInitialization

object GallazaUserFlowController {
    /**
     * Null until setGallazaUserFlowHandler is called. Until then every callback below is dropped
     * without an error. Setting it again replaces the earlier handler.
     */
    private var userFlowHandler: GallazaUserFlowHandler? = null

    @JvmStatic
    fun setGallazaUserFlowHandler(handler: GallazaUserFlowHandler) {
        this.userFlowHandler = handler
    }

    fun onDocumentSelected(documentType: String) {
        userFlowHandler?.onDocumentSelected(documentType)
    }

    /**
     * Forwarded as onCountrySelected on the handler.
     */
    fun onIssuingCountrySelected(issuingCountry: String) {
        userFlowHandler?.onCountrySelected(issuingCountry)
    }

    fun onPhotoUploaded(photo: String, step: String) {
        userFlowHandler?.onPhotoUploaded(photo, step)
    }

    fun onPhotosUploaded(documentsUploaded: Boolean) {
        userFlowHandler?.onPhotosUploaded(documentsUploaded)
    }

    fun onProcessingStarted(processingStarted: Boolean) {
        userFlowHandler?.onProcessingStarted(processingStarted)
    }

}
