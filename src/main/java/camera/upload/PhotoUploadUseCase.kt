package camera.upload

import android.graphics.Bitmap
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import kotlinx.coroutines.CoroutineScope

/**
 * Starts uploading a bitmap for a step inside the given scope, returning before the upload
 * finishes.
 */
interface PhotoUploadUseCase {

    fun execute(
        scope: CoroutineScope,
        bitmap: Bitmap,
        shouldUpload: Boolean,
        step: String,
        skipAnalysis: SkipAnalysisEnum,
        documentId: String?,
        sessionId: String?,
    )

}
