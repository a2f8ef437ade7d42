/*
 * Exposes the upload progress controller's state, reading it afresh on every call instead of
 * caching it.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import app.results.state.UploadProgressController

@StabilityInferred(parameters = 0)
class UploadedPhotosStateHolder(
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
) {
    fun getUploadedPhotosState() = storeUploadedPhotosStateUseCase.state
}
