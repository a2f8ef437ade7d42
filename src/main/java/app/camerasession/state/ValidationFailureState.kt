/*
 * Describes a failed photo validation, together with the stage where the failure happened.
 */
package app.camerasession.state

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum

sealed class ValidationFailureState {

    /**
     * Only the stage is required; the message, identifier and the continue and retry flags may
     * each be null.
     */
    data class Failure(
        val errorMessage: ErrorMessage?,
        val canContinue: Boolean?,
        val canRetry: Boolean?,
        val errorIdentifier: PhotoValidationErrorIdentifierEnum?,
        val photoValidationStepType: PhotoValidationStep,
    ) : ValidationFailureState()
}
