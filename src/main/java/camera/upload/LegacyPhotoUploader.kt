/*
 * Sends an encoded image for a step, with upload, analysis, document and session options.
 */
package camera.upload

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

interface LegacyPhotoUploader {

    fun uploadPhoto(
        encodedImage: String,
        step: String,
        shouldUpload: Boolean,
        skipAnalysis: SkipAnalysisEnum,
        documentId: String?,
        sessionId: String?,
    )

}
