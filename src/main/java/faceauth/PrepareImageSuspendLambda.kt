/*
 * Resizes a bitmap source and then starts a coroutine that turns a mutable copy of it into a
 * result string for onResult.
 */
package faceauth

import imaging.BitmapSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PrepareImageSuspendLambda(
    private val useCase: PrepareImageForFaceAuthenticationUseCaseImpl,
    private val source: BitmapSource,
    private val scope: CoroutineScope,
    private val onResult: (String) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val sourceBitmap = useCase.resizedBitmapUseCase.execute(source)
        // The copy keeps the resized bitmap's config and is mutable.
        val bitmap = sourceBitmap.copy(sourceBitmap.config, true)

        // The job is launched in the constructor's scope, not the invoking coroutineScope, so its
        // lifetime follows that scope.
        scope.launch(block = {
            base64ImageLambda(onResult,useCase, bitmap)
        })
    }



}
