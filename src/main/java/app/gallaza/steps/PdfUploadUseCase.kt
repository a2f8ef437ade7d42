package app.gallaza.steps

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.PdfUploadModel

/**
 * Defines the contract for a use case that handles the complete PDF upload operation.
 */
interface PdfUploadUseCase {

    /**
     * Prepares and initiates the asynchronous upload of a PDF document to the API.
     */
    fun uploadPdf(
        pdfUploadModel: PdfUploadModel,
        skipAnalysis: SkipAnalysisEnum
    )
}
