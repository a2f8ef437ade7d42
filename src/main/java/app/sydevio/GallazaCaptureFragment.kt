/*
 * Confirms a captured photo or crop, can start a liveness check, and hands the image to the main
 * view model for upload. onCreate takes the liveness and main view models and the logging handler
 * from the activity, and onViewCreated takes the session view model. submitCapturedImage confirms
 * the image, may subscribe to liveness status, and uploads either a stored file as base64 or the
 * bitmap. Liveness status events go to activity callbacks, and session states come back through
 * onEvent, which marks liveness done or posts a validation failure. retake and resetCapture undo a
 * confirmation so the camera can shoot again.
 */
package app.sydevio

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.camerasession.state.PhotoValidationStep
import app.camerasession.state.ValidationFailureState
import app.cropping.CaptureViewModel
import flow.GallazaMainViewModel
import app.gallaza.ui.GallazaDialogPresenter
import callbacks.Listener
import camera.CameraResultFragment
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import androidx.core.content.ContextCompat
import documentconfig.IdentificationStep
import gallaza.instructions.PhotoDialogController
import imaging.BitmapSource
import events.Event
import events.observeEvent
import app.cropping.CroppingState
import liveness.facetec.LivenessViewModel
import liveness2.getStatusThemeRes
import livenessflow.LivenessResult
import liveness.LivenessState
import ui.errors.ErrorMessages

open class GallazaCaptureFragment : CameraResultFragment(), Listener {
    protected var imagePreview: ImageView? = null
    protected lateinit var continueButton: Button
    protected lateinit var backImage: ImageView
    protected lateinit var retakeButton: View
    protected var contentView: View? = null
    /**
     * Holds the capture-failed dialog built in submitCapturedImage.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Read in every log message, so it must be assigned before submitCapturedImage or resetCapture
     * runs, or the lateinit access throws.
     */
    protected lateinit var currentStep: IdentificationStep
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    protected lateinit var gallazaMainViewModel: GallazaMainViewModel
    protected lateinit var cameraCroppingViewModel: CaptureViewModel
    private lateinit var livenessesViewModel: LivenessViewModel

    protected var frameProcessor: GallazaDialogPresenter? = null
    protected var sessionResource: PhotoDialogController? = null

    /** The main view model, as the capture screens call it. */
    protected val mainViewModel: GallazaMainViewModel get() = gallazaMainViewModel

    /** This screen's capture state (the camera-result view model of CameraResultFragment). */
    protected val croppingState: CroppingState get() = baseCameraResultViewModel

    /**
     * The stored file at croppingState.photoUri wins over the bitmap: when a URI exists the file
     * is sent as a PDF upload, otherwise the bitmap is sent with its croppable flag.
     */
    protected fun submitCapturedImage(
        bitmap: BitmapSource,
        isCroppable: Boolean,
        skipAnalysisEnum: SkipAnalysisEnum
    ) {
        // Returns without doing anything when neither the source image nor a stored file exists.
        // Other BitmapSource kinds skip this check.
        if (bitmap is BitmapSource.Photo) {
            val originalImage = bitmap.photo
            if (originalImage == null && croppingState.photoUri == null) {
                return
            }
        } else if (bitmap is BitmapSource.Cropped) {
            val croppedImage = bitmap.bitmap
            if (croppedImage == null && croppingState.photoUri == null) {
                return
            }
        }

        // The confirmation is recorded first, but a confirm that comes while liveness is already
        // running stops here, so no second upload is sent.
        cameraCroppingViewModel.onImageConfirmed()
        if (croppingState.isLivenessInProgress()) return
        loggingHandler?.let {
            it.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "confirmButtonPressed - " + currentStep.name
            )
        }

        // Liveness starts only when the session enables it for the current document type, analysis
        // is skipped in some way (not NotSkip), and liveness is not yet completed.
        gallazaMainViewModel.session?.let {
            if (it.isLivenessEnabledFor(gallazaMainViewModel.currentDocumentStore.documentType) &&
                skipAnalysisEnum !== SkipAnalysisEnum.NotSkip &&
                gallazaMainViewModel.session?.isLivenessCompleted() == false
            ) {
                croppingState.setLivenessInProgress(true)
                gallazaMainViewModel.setLivenessPending(false)
                observeLivenessResponse()
            }
        }

        // A file that reads as base64 is uploaded with skip kept only when it is Success; any
        // other value, such as NotSkip, is sent as NotSkip.
        if (croppingState.photoUri != null) {
            val fileBase64 = gallazaMainViewModel.internalStorageManager.readAsBase64(
                croppingState.photoUri!!
            )
            if (fileBase64 != null) {
                gallazaMainViewModel.onPhotoTaken(
                    GallazaUploadItem.PdfUpload(fileBase64),
                    if (skipAnalysisEnum === SkipAnalysisEnum.Success) skipAnalysisEnum else SkipAnalysisEnum.NotSkip,
                    null
                )
            } else {
                // A file that cannot be read shows an error whose OK button dismisses it and calls
                // retake, putting the screen back to capture.
                val builder = AlertDialog.Builder(requireActivity(), R.style.GallazaFlowTheme)
                builder.setTitle(resources.getString(R.string.Error))
                builder.setMessage(resources.getString(R.string.capture_failed))
                builder.setPositiveButton(
                    android.R.string.ok
                ) { dialog, _ ->
                    dialog.dismiss()
                    retake()
                }
                errorDialog = builder.create()
                errorDialog?.show()

                // The button colour is set after show() because AlertDialog creates its buttons
                // only when shown; before that getButton returns null.
                errorDialog?.setCancelable(false)
                errorDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.gallaza_alert_dialog_button_color)
                )
            }
        } else {
            // Without a stored file the given skip value is passed through unchanged.
            gallazaMainViewModel.onPhotoTaken(
                GallazaUploadItem.BitmapUpload(bitmap, isCroppable),
                skipAnalysisEnum,
                null
            )
        }
    }

    // Observe liveness response
    private fun observeLivenessResponse() {
        // Clears the pending flag and subscribes to liveness status for the view's lifetime only,
        // so a new view must subscribe again.
        gallazaMainViewModel.setLivenessPending(false)
        val livenessesEventLiveData = livenessesViewModel.status

        observeEvent(
            livenessesEventLiveData,
            viewLifecycleOwner
        ) { response: LivenessResult ->
            if (response == LivenessResult.Started) {
                (activity as GallazaMainActivity).callbackOrNull?.onSessionStarted()
            } else if (response is LivenessResult.Session) {
                // startSession receives this fragment as its Listener, so session states come back
                // through onEvent.
                val activity = activity as? GallazaMainActivity
                activity?.callbackOrNull?.startSession(viewLifecycleOwner, this)
            } else if (response is LivenessResult.Error && activity != null) {
                // A liveness error becomes a GallazaError with a fixed identifier and the message
                // ErrorMessages resolves for it.
                gallazaMainViewModel.handleGallazaError(
                    GallazaError(
                        GallazaErrorResponse(
                            "FACE_LIVENESSS_ERROR_IDENTIFIER",
                            ErrorMessages.errorMessageFor(requireActivity(), "FACE_LIVENESSS_ERROR_IDENTIFIER")
                        ),
                        true,
                        1200
                    )
                )
            }
        }
    }

    /**
     * Sends each Listener event to onLivenessSessionResponse.
     */
    final override fun onEvent(livenessState: LivenessState) = onLivenessSessionResponse(livenessState)

    /**
     * Order matters: Success with an enrollment response is tested before plain Success, so the
     * last branch handles only a Success whose enrollment response is null.
     */
    fun onLivenessSessionResponse(livenessSessionResponseState: LivenessState) {
        if (livenessSessionResponseState is LivenessState.Retry) {
            val activity = activity as? GallazaMainActivity
            activity?.callbackOrNull?.onRetry(livenessSessionResponseState.messageRes)
        }
        else if (livenessSessionResponseState is LivenessState.Success && livenessSessionResponseState.enrollmentResponse != null) {
            val activity = activity as? GallazaMainActivity
            activity?.callbackOrNull?.hideLoading()
            livenessSessionResponseState.enrollmentResponse?.let {
                // On success the session is marked done and the in-progress flag is cleared, so
                // later confirms upload again.
                if (it.success == true) {
                    gallazaMainViewModel.session?.setLivenessCompleted(true)
                    croppingState.setLivenessInProgress(false)
                }
                if (it.success == false) {
                    croppingState.setLivenessInProgress(false)
                    // On failure the enrollment fields become a Liveness validation failure posted
                    // to the main view model.
                    gallazaMainViewModel.getValidationFailure().value =
                        ValidationFailureState.Failure(
                            errorMessage = it.errorMessage,
                            canContinue = it.canContinue,
                            canRetry = it.canRetry,
                            errorIdentifier = try {
                                // A null identifier becomes an empty string, which valueOf
                                // rejects; that and any unknown name end up as null.
                                PhotoValidationErrorIdentifierEnum.valueOf(it.errorIdentifier ?: "")
                            } catch (e: Exception) {
                                null
                            },
                            photoValidationStepType = PhotoValidationStep.Liveness
                        )
                }
            }
        }
        else if (livenessSessionResponseState is LivenessState.Pending) {
            // nothing to do while the session is still pending
        }
        else if (livenessSessionResponseState is LivenessState.Success) {
            // A Success with no enrollment response reports success and hides loading.
            val activity = activity as? GallazaMainActivity
            activity?.callbackOrNull?.onSuccess()
            val activity1 = this.activity as? GallazaMainActivity
            activity1?.callbackOrNull?.hideLoading()
        }
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from the activity, so their state is shared with other fragments
        // of that activity.
        livenessesViewModel = ViewModelProvider(requireActivity()).get(LivenessViewModel::class.java)
        gallazaMainViewModel =
            (activity as GallazaMainActivity).mainViewModel
        // May be null, in which case logging is skipped.
        loggingHandler = gallazaMainViewModel.loggingHandler
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Closes any dialogs the instruction controller still shows once the fragment is
        // destroyed.
        sessionResource?.dismissDialogs()
    }

    override fun onDestroyView() {
        (this.activity as GallazaMainActivity).callbackOrNull?.onFailure()
        super.onDestroyView()
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        (this.activity as GallazaMainActivity).callbackOrNull?.onSuccess()
        if (croppingState.isLivenessInProgress())
            (this.activity as GallazaMainActivity).callbackOrNull?.onRetry(JalvoLiaSessionStatus.CONTEXT_SWITCH.getStatusThemeRes())
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here rather than in onCreate, so submitCapturedImage must not run before the view
        // exists.
        cameraCroppingViewModel =
            (activity as GallazaMainActivity).sessionViewModel
        gallazaMainViewModel.uploadInProgress.observe(
            viewLifecycleOwner
        ) { _ ->
        }

        // After state restore, a liveness check still in progress needs a new subscription, since
        // the old one ended with the previous view.
        if (savedInstanceState != null) {
            if (croppingState.isLivenessInProgress()) {
                observeLivenessResponse()
            }
        }
    }

    /**
     * If liveness is enabled for the document type it is marked pending again before the capture
     * is reset and a retake is flagged.
     */
    protected fun retake() {
        gallazaMainViewModel.session?.let {
            if (it.isLivenessEnabledFor(gallazaMainViewModel.currentDocumentStore.documentType)) {
                gallazaMainViewModel.setLivenessPending(true)
            }
        }
        resetCapture()
        gallazaMainViewModel.setRetakeRequested(true)
    }

    /**
     * Open so subclasses can clear their own views; it unconfirms the photo, enables the camera,
     * hides the preview and drops the preview image and file.
     */
    protected open fun resetCapture() {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "retakeButtonPressed - " + currentStep.name
        )
        gallazaMainViewModel.setPhotoConfirmed(false)
        gallazaMainViewModel.setCameraEnabled(true)
        gallazaMainViewModel.photoPreviewEvent.value = Event(false)
        croppingState.setPreviewImage(null)
        croppingState.setPreviewFile(null)
    }
}
