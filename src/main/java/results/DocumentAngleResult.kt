package results

import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum

/**
 * What one analysed frame gave the document angle detection: the model it matched, or nothing.
 */
sealed class DocumentAngleResult {
    data class Detected(val model: DocumentAngleDetectionModelEnum) : DocumentAngleResult()

    object NotDetected : DocumentAngleResult()
}
