package faceauth

import android.graphics.Bitmap
import app.gallaza.steps.ImageEncoder
import camera.upload.BitmapResizer
import imaging.BitmapSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Turns the face photo into the base64 text the face-authentication request sends: the photo is
 * rotated upright by the resizer, copied, then encoded.
 */
class PrepareImageForFaceAuthenticationUseCaseImpl(
    val resizedBitmapUseCase: BitmapResizer,
    val imageEncoder: ImageEncoder,
) : ImagePreparationRunner {

    override fun run(scope: CoroutineScope, source: BitmapSource, onResult: (String) -> Unit) {
        val prepare = PrepareImageSuspendLambda(this, source, scope, onResult)
        scope.launch { prepare(this) }
    }
}

/**
 * Encodes [bitmap] with the use case's encoder and hands the text to [onResult]; a bitmap that
 * cannot be encoded gives an empty text.
 */
internal fun base64ImageLambda(
    onResult: (String) -> Unit,
    useCase: PrepareImageForFaceAuthenticationUseCaseImpl,
    bitmap: Bitmap,
) {
    onResult(useCase.imageEncoder.encode(bitmap).orEmpty())
}
