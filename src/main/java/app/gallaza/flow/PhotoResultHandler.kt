/*
 * Turns a photo upload result into view model state: a success state, or a failure state carrying
 * the error details, followed in both cases by a reset to Initial and a cleared flow error.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import android.util.Log
import app.camerasession.state.ValidationFailureState
import app.camerasession.state.ValidationState
import app.camerasession.state.PhotoValidationStep
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum

internal class PhotoResultHandler(
    private val viewModel: GallazaMainViewModel,
) : (PhotoUploadResultModel) -> Unit {
    override fun invoke(model: PhotoUploadResultModel) {
        Log.d("gallazaSDKLog", "navigateFromPhotoResultsIntent delivered: $model")

        if (model.success) {
            viewModel.validationStateLiveData.setValue(
                ValidationState.Success(
                    model.isImageUploaded,
                    PhotoValidationStep.DefaultStep
                )
            )
        } else {
            // An absent identifier, or one that names no enum constant (valueOf throws), becomes
            // null instead of failing the handler.
            val errorIdentifierEnum = model.errorIdentifier?.let {
                try {
                    PhotoValidationErrorIdentifierEnum.valueOf(it)
                } catch (e: java.lang.Exception) {
                    null
                }
            }
            viewModel.failureStateLiveData.setValue(
                ValidationFailureState.Failure(
                    model.errorMessage,
                    model.canContinue,
                    model.canRetry,
                    errorIdentifierEnum,
                    PhotoValidationStep.DefaultStep
                )
            )
        }
        // setValue must run on the main thread and reaches active observers at once, so they see
        // Success before this reset to Initial.
        viewModel.validationStateLiveData.setValue(ValidationState.Initial)
        // Throws a NullPointerException if no flow controller is set.
        viewModel.flowController!!.clearError()
    }
}
