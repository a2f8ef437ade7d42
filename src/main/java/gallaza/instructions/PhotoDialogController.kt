/*
 * Drives the modal UI around photo validation: a loading spinner the user can't cancel and an
 * error dialog, both raised from LiveData values in GallazaMainViewModel. bindObservers watches
 * the auth result and error result, and acts only while the in-process results handler is set and
 * AuthenticationFragment is current; observeResults watches the validation state and failure with
 * no such check. In both pairs, Loading shows the spinner; Success resets the state to Initial,
 * dismisses the spinner and calls onNextClick; a Failure dismisses the spinner and opens the error
 * dialog. The error dialog's buttons clear both failure values before calling onNextClick or
 * onRetakeClick. Both dialog fields are shared by all observers, and each call to a bind method
 * registers a new set of observers.
 */
package gallaza.instructions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.camerasession.state.PhotoValidationStep
import app.camerasession.state.ValidationFailureState
import app.camerasession.state.ValidationState
import flow.GallazaMainViewModel
import app.navigation.FragmentNavigator
import app.results.ui.ErrorMessageLocalizer
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import ui.click.ClickBinder
import java.util.Locale

/**
 * Controls photo validation dialogs, loading indicator, and validation observers.
 */
class PhotoDialogController(
    private val context: Context,
    private val viewLifecycleOwner: LifecycleOwner,
    private val layoutInflater: LayoutInflater,
    private val gallazaMainViewModel: GallazaMainViewModel,
) {
    /**
     * Holds the last spinner built, or null before the first Loading; showLoadingDialog checks
     * isShowing on it so repeated Loading values never stack a second spinner.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Holds the last error dialog built, or null before the first failure; its isShowing state
     * decides whether a new failure is shown or dropped.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Registers observers for authentication and validation state changes.
     */
    fun bindObservers(
        supportFragmentManager: FragmentManager,
        router: FragmentNavigator,
        onNextClick: (PhotoValidationStep, SkipAnalysisEnum) -> Unit,
        onRetakeClick: () -> Unit,
    ) {
        // Observers tied to viewLifecycleOwner get values only while the view is started, and
        // LiveData removes them when it is destroyed.
        gallazaMainViewModel.getAuthResult().observe(viewLifecycleOwner, Observer { result ->
            if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null &&
                router.isFragmentCurrentFragment(supportFragmentManager, "AuthenticationFragment")
            ) {
                // Initial does nothing, so the reset to Initial in the Success branch doesn't
                // trigger this observer again.
                when (result) {
                    ValidationState.Initial -> Unit
                    ValidationState.Loading -> showLoadingDialog()
                    is ValidationState.Success -> {
                        gallazaMainViewModel.getAuthResult().value = ValidationState.Initial
                        loadingDialog?.dismiss()
                        // The callback runs last, after the state is reset and the spinner is
                        // gone, so the next step starts with no dialog on screen.
                        onNextClick(result.photoValidationStepType, SkipAnalysisEnum.Success)
                    }
                }
            }
        })

        // The null check matters because the dialog buttons set this value to null, and that null
        // arrives here as a normal emission.
        gallazaMainViewModel.getErrorResult().observe(viewLifecycleOwner, Observer { result ->
            if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null &&
                router.isFragmentCurrentFragment(supportFragmentManager, "AuthenticationFragment") &&
                result != null &&
                result is ValidationFailureState.Failure
            ) {
                loadingDialog?.dismiss()
                // If an error dialog is already showing, showErrorDialog ignores this failure.
                showErrorDialog(
                    errorMessage = result.errorMessage,
                    canContinue = result.canContinue,
                    canRetry = result.canRetry,
                    errorIdentifier = result.errorIdentifier,
                    photoValidationStepType = result.photoValidationStepType,
                    onNextClick = onNextClick,
                    onRetakeClick = onRetakeClick
                )
            }
        })
    }

    /**
     * Observes validation state for the current photo step.
     */
    fun observeResults(
        onNextClick: (PhotoValidationStep, SkipAnalysisEnum) -> Unit,
        onRetakeClick: () -> Unit,
    ) {
        // Unlike bindObservers, nothing checks the current fragment or handler here, so any
        // emission while the view is started is acted on.
        gallazaMainViewModel.getValidationState().observe(viewLifecycleOwner, Observer { state ->
            if (state != ValidationState.Initial) {
                if (state == ValidationState.Loading) {
                    showLoadingDialog()
                } else if (state is ValidationState.Success) {
                    // Reset to Initial before moving on: LiveData hands its last value to
                    // observers again when the lifecycle restarts, and a kept Success would call
                    // onNextClick a second time. The auth observer above resets the same way.
                    gallazaMainViewModel.getValidationState().value = ValidationState.Initial
                    loadingDialog?.dismiss()
                    onNextClick(state.photoValidationStepType, SkipAnalysisEnum.Success)
                }
            }
        })

        // Failure values set to null by the dialog buttons pass through here and are skipped.
        gallazaMainViewModel.getValidationFailure().observe(viewLifecycleOwner, Observer { state ->
            if (state != null && state is ValidationFailureState.Failure) {
                loadingDialog?.dismiss()
                showErrorDialog(
                    errorMessage = state.errorMessage,
                    canContinue = state.canContinue,
                    canRetry = state.canRetry,
                    errorIdentifier = state.errorIdentifier,
                    photoValidationStepType = state.photoValidationStepType,
                    onNextClick = onNextClick,
                    onRetakeClick = onRetakeClick
                )
            }
        })
    }

    /**
     * Dismisses any currently visible dialogs.
     */
    fun dismissDialogs() {
        // The ?. calls skip dialogs never built; the fields and the LiveData values stay as they
        // are, so a failure still held can reopen the dialog when the observers next receive it.
        errorDialog?.dismiss()
        loadingDialog?.dismiss()
    }

    /**
     * Builds and shows the error dialog for one failure; nullable flags and identifier fall back
     * to no button, no action and the launcher icon.
     */
    private fun showErrorDialog(
        errorMessage: ErrorMessage?,
        canContinue: Boolean?,
        canRetry: Boolean?,
        errorIdentifier: PhotoValidationErrorIdentifierEnum?,
        photoValidationStepType: PhotoValidationStep,
        onNextClick: (PhotoValidationStep, SkipAnalysisEnum) -> Unit,
        onRetakeClick: () -> Unit,
    ) {
        // While a dialog is on screen, a second failure is dropped along with its message and
        // flags, not queued.
        if (errorDialog?.isShowing != true) {
            val builder = AlertDialog.Builder(
                context,
                R.style.Theme_Dialog
            )
            val dialogView =
                layoutInflater.inflate(R.layout.error_certain_dialog_layout, null)
            val title = dialogView.findViewById<TextView>(R.id.tv_error_dialog_title)
            val buttonOk = dialogView.findViewById<Button>(R.id.bt_error_dialog_ok)
            // Both actions start hidden, and only the canContinue and canRetry checks below reveal
            // them.
            buttonOk.visibility = View.GONE
            val retakePhoto = dialogView.findViewById<AppCompatImageView>(R.id.iv_take_again_icon)
            val retakePhotoLabel = dialogView.findViewById<TextView>(R.id.tv_try_again_button)
            retakePhoto.visibility = View.GONE
            retakePhotoLabel.visibility = View.GONE
            // With no server message, the generic string is shown. Otherwise the language is
            // selectedLocale or the device default: selectedLocale null on a French device gives
            // "fr" to the localizer.
            val message = errorMessage?.let {
                val currentLanguage =
                    gallazaMainViewModel.gallazaSettings.selectedLocale ?: Locale.getDefault().language
                ErrorMessageLocalizer.localize(currentLanguage, it)
            } ?: context.getString(R.string.gallaza_photo_validation_error_long)
            title.text = message

            val image =
                dialogView.findViewById<ImageView>(R.id.iv_error_dialog_icon)
            // The identifier picks the icon. MOVED_FACE_UPDOWN and MOVED_FACE_LEFTRIGHT share one
            // icon, EXPIRED_DATE reuses the low-quality icon, and a null or unlisted identifier
            // falls to the launcher icon.
            image.setImageResource(
                when (errorIdentifier) {
                    PhotoValidationErrorIdentifierEnum.INVALID_DATA -> R.drawable.ic_order_failed
                    PhotoValidationErrorIdentifierEnum.LOW_IMAGE_QUALITY -> R.drawable.ic_poor_image_quality
                    PhotoValidationErrorIdentifierEnum.REPEATED_DOCUMENTS -> R.drawable.ic_repeated
                    PhotoValidationErrorIdentifierEnum.FACE_CAPTURE_FAILED -> R.drawable.ic_scanning_failed
                    PhotoValidationErrorIdentifierEnum.FACE_TEMPLATE_CAPTURE_FAILED -> R.drawable.ic_obstruction
                    PhotoValidationErrorIdentifierEnum.NO_FACE_DETECTED -> R.drawable.ic_no_face_detected
                    PhotoValidationErrorIdentifierEnum.MULTIPLE_FACES -> R.drawable.ic_multiple_faces
                    PhotoValidationErrorIdentifierEnum.FACE_DISTANCE -> R.drawable.ic_flex_face_distance
                    PhotoValidationErrorIdentifierEnum.HEAD_POSITION_ANGLE -> R.drawable.ic_head_angle_not_okay
                    PhotoValidationErrorIdentifierEnum.EYES_AND_MOUTH_CLOSED -> R.drawable.ic_head_eyes_mouth_closed
                    PhotoValidationErrorIdentifierEnum.WRONG_DIRECTION -> R.drawable.ic_wrong_face_direction
                    PhotoValidationErrorIdentifierEnum.MOVED_FACE_UPDOWN -> R.drawable.ic_too_much
                    PhotoValidationErrorIdentifierEnum.MOVED_FACE_LEFTRIGHT -> R.drawable.ic_too_much
                    PhotoValidationErrorIdentifierEnum.CORRUPTED_DOCUMENT -> R.drawable.ic_damaged_document
                    PhotoValidationErrorIdentifierEnum.EXPIRED_DATE -> R.drawable.ic_poor_image_quality
                    PhotoValidationErrorIdentifierEnum.REPEATED_ID_FAILURE -> R.drawable.ic_duplicate_content
                    PhotoValidationErrorIdentifierEnum.ID_INVALID_COUNTRY -> R.drawable.ic_unfortunately
                    PhotoValidationErrorIdentifierEnum.ID_INVALID_TYPE -> R.drawable.ic_wrong_document
                    PhotoValidationErrorIdentifierEnum.ID_IMAGE_TOO_LARGE -> R.drawable.ic_error_icon
                    PhotoValidationErrorIdentifierEnum.UNSUPPORTED_DOC_TYPE -> R.drawable.ic_document_not_supported
                    PhotoValidationErrorIdentifierEnum.UNSUPPORTED_DOC_SUBTYPE -> R.drawable.ic_document_subtype_not_supported
                    PhotoValidationErrorIdentifierEnum.ALREADY_UPLOADED -> R.drawable.ic_warning_yellow_36dp
                    PhotoValidationErrorIdentifierEnum.ID_PHOTOSHOP -> R.drawable.ic_photoshop
                    else -> R.drawable.ic_launcher
                }
            )

            // A null flag counts as false. If neither canContinue nor canRetry is true, the dialog
            // has no action, and back or a tap outside closes it.
            if (canContinue == true) {
                buttonOk.visibility = View.VISIBLE
                ClickBinder.bind(buttonOk) {
                    // Both failure values are cleared because this dialog can come from either
                    // observer; a value left set would reopen the dialog when LiveData hands it to
                    // observers again on restart.
                    gallazaMainViewModel.getValidationFailure().value = null
                    gallazaMainViewModel.getErrorResult().value = null
                    errorDialog?.dismiss()
                    // Needs currentDocumentStore to hold a value, because !! throws otherwise; if
                    // flowController is null, the submit is skipped but onNextClick still runs.
                    if (errorIdentifier == PhotoValidationErrorIdentifierEnum.ALREADY_UPLOADED) {
                        // The photo is already on the server, so report it as a successful upload
                        gallazaMainViewModel.flowController?.submitPhoto(
                            PhotoUploadResultModel(true),
                            gallazaMainViewModel.currentDocumentStore.value!!.getCurrentStepName(),
                            SkipAnalysisEnum.Success
                        )
                        // Continuing here counts as a success, so the next step is told Success
                        // rather than Skip.
                        onNextClick(photoValidationStepType, SkipAnalysisEnum.Success)
                    } else {
                        // For any other continuable error the step goes on as skipped, not as a
                        // success.
                        onNextClick(photoValidationStepType, SkipAnalysisEnum.Skip)
                    }
                }
            }

            // Retake clears the same failure values as continue, then gives control to
            // onRetakeClick to capture again.
            if (canRetry == true) {
                retakePhotoLabel.visibility = View.VISIBLE
                retakePhoto.visibility = View.VISIBLE
                ClickBinder.bind(retakePhoto) {
                    gallazaMainViewModel.getValidationFailure().value = null
                    gallazaMainViewModel.getErrorResult().value = null
                    errorDialog?.dismiss()
                    onRetakeClick()
                }
            }

            builder.setView(dialogView)
            // A new dialog replaces the reference each time; the guard above means the old one is
            // no longer showing.
            errorDialog = builder.create()
            // Back and outside taps cannot close it while it has a button, so the user must pick
            // one of the buttons shown.
            errorDialog?.setCancelable(canContinue != true && canRetry != true)
            errorDialog?.show()
        }
    }

    /**
     * Builds the spinner from its own layout and shows it once; later calls do nothing while it is
     * visible.
     */
    private fun showLoadingDialog() {
        if (loadingDialog?.isShowing != true) {
            val builder = AlertDialog.Builder(
                context,
                R.style.Theme_Dialog
            )
            val dialogView =
                layoutInflater.inflate(R.layout.loading_dialog_layout, null)
            builder.setView(dialogView)
            loadingDialog = builder.create()
            // Back and outside taps can't close the spinner, so only the success or failure
            // observers or dismissDialogs take it down.
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
        }
    }
}
