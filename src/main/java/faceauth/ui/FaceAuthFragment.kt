/*
 * Runs the face-authentication capture screen on top of the shared face camera fragment, feeding
 * it a fixed single "FACE" step and reporting results, errors and exits as events on the
 * activity's FaceAuthViewModel. The faceAuthenticationInfoStore flags cameraReady and
 * analysisFinished drive the screen: while the camera is ready and analysis is unfinished, capture
 * controls stay hidden, each auto-capture tick advances detection progress, and captured photos go
 * to face matching. On detection SUCCESS the code marks analysis finished, unbinds the camera,
 * freezes the last preview frame and shows a loading dialog that blocks recording. When external
 * capture is enabled, CameraX binding is skipped and the camera is opened through
 * captureViewModel.
 */
package faceauth.ui

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.domain.models.QuickFaceDetectionStatus
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import app.gallaza.ui2.MainActivity2
import app.identification.titles.CurrentStepUIViewModel
import app.identification.titles.PhotoResultDetailsCardTitlesViewModel
import app.identification.titles.StepTextViewModel.StepDefinedResTextViewModel
import app.identification.titles.UploadStepTextViewModel
import app.document.DocumentState
import app.capture2.CaptureMode
import app.faceauth.FaceAuthViewModel
import app.geometry.DensityUtils
import events.Event
import face.capture.FaceCameraFragment2
import documentconfig.DocumentDetails
import documentconfig.IdentificationFlow
import documentconfig.ImageUploadStep
import documentconfig.IdentificationStep.SimpleStep
import photo.BitmapPhoto
import imaging.BitmapSource

class FaceAuthFragment : FaceCameraFragment2() {

    /**
     * Looked up only when onboarding is skipped and the method is FACE_MATCHING; otherwise it
     * stays null.
     */
    private var overlayImage: ImageView? = null
    /**
     * Created by resetCapture; while it shows, startRecording does nothing, and onDestroyView
     * dismisses it.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Assigned in onViewCreated from the hosting FaceAuthenticationActivity, so reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var faceAuthenticationViewModel: FaceAuthViewModel

    override fun enableCapture() {
        // Capture is re-enabled by emitting a retry event for observers of the view model rather
        // than by touching camera state here.
        faceAuthenticationViewModel.retryState.value = Event(true)
    }

    override fun isExternalCaptureEnabled(): Boolean {
        // When true, bindCameraUseCases returns early and onError reopens the camera through
        // captureViewModel instead.
        return gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()
    }

    override fun onError(t: Throwable) {
        // Three error paths, each deferred by 300 ms on callbackHandler (nothing runs if that
        // handler is null): this exact message logs and offers a dialog whose action exits, a
        // restartable error retries, and anything else is logged and published as an error event.
        if (t.message == "Can't take photo") {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, t.message.orEmpty(), t)

            callbackHandler?.postDelayed({
                (activity as? MainActivity2)?.imagePresenter?.showDialog {
                    exitFaceAuthentication()
                }
            }, 300L)
        } else if (gallazaMainViewModel.shouldRestartCameraOnError()) {
            callbackHandler?.postDelayed({
                if (isExternalCaptureEnabled()) {
                    // Reopening is needed only in external mode, because there no CameraX use
                    // cases were bound to recover.
                    captureViewModel.camera?.openCamera()
                }
                retryCapture()
            }, 300L)
        } else {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, t.message.orEmpty(), t)
            callbackHandler?.postDelayed({
                faceAuthenticationViewModel.errorState.value = Event(t)
            }, 300L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_face_auth, container, false)
        bindViews(rootView!!)
        setupCloseIcon(rootView!!)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Hides the capture controls while detection is in progress; showCaptureControls brings
        // them back only after analysisFinished is set.
        if (gallazaMainViewModel.faceAuthenticationInfoStore.cameraReady && !gallazaMainViewModel.faceAuthenticationInfoStore.analysisFinished) {
            takePhotoFab!!.visibility = View.INVISIBLE
            captureButtonContainer.visibility = View.INVISIBLE
        }
    }

    override fun bindCameraUseCases(cameraSelector: CameraSelector, rotation: Int, aspectRatio: Int, cameraProvider: ProcessCameraProvider, resolution: Size) {
        // In external capture mode no CameraX use cases are bound; the camera comes from
        // captureViewModel.camera.
        if (isExternalCaptureEnabled()) {
            return
        }
        super.bindCameraUseCases(cameraSelector, rotation, aspectRatio, cameraProvider, resolution)
    }

    override fun observeInstructions() {
        gallazaMainViewModel.currentStepLiveData.observe(getViewLifecycleOwner()) { currentStepUiViewModel ->
            if (currentStepUiViewModel == null) return@observe
            if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
                autoCaptureOverlay!!.visibility = View.GONE
            }
            // The title view is looked up again on each emission, before the titles are reset.
            titleTextView = rootView!!.findViewById(R.id.tvCaptureStepTitle)

            resetTitles()

            adjustImageMargins()

            updateUploadButton(currentStepUiViewModel)
            // The cropping area is recalculated after margins and the upload button have changed
            // layout.
            captureViewModel.postAdjustCroppingArea(view, bottomActionButtonsV2)
        }
    }

    override fun startAutoFaceCapture() {
        // Shows the idle state unless the camera is ready and detection has not yet finished.
        if (!gallazaMainViewModel.faceAuthenticationInfoStore.cameraReady || gallazaMainViewModel.faceAuthenticationInfoStore.analysisFinished) {
            showIdleState()
        } else {
            // STARTED_LOADING shows 0.1 progress, LOADING shows the store's progress, SUCCESS ends
            // detection, and any other status leaves the screen unchanged.
            when (gallazaMainViewModel.faceAuthenticationInfoStore.advanceDetection()) {
                QuickFaceDetectionStatus.STARTED_LOADING -> {
                    showProgress(0.1)
                    view?.performHapticFeedback(4)
                }
                QuickFaceDetectionStatus.LOADING -> showProgress(gallazaMainViewModel.faceAuthenticationInfoStore.progress)
                QuickFaceDetectionStatus.SUCCESS -> {
                    showDocumentIdleState()
                    view?.performHapticFeedback(0)
                    // Set before resetCapture, so later ticks fall into the idle branch and
                    // showCaptureControls can reveal the controls.
                    gallazaMainViewModel.faceAuthenticationInfoStore.analysisFinished = true
                    resetCapture()
                }
                else -> {}
            }
        }
    }

    override fun isFaceDetectionEnabled(): Boolean {
        // Face detection stays off until the store reports the camera ready.
        return faceAuthenticationViewModel.faceAuthenticationInfoStore.cameraReady
    }

    override fun showCaptureControls() {
        if (gallazaMainViewModel.faceAuthenticationInfoStore.cameraReady && gallazaMainViewModel.faceAuthenticationInfoStore.analysisFinished) {
            takePhotoFab!!.visibility = View.VISIBLE
            captureButtonContainer.visibility = View.VISIBLE
        }
    }

    override fun onBackPressedAction() {
        // With onboarding skipped and FACE_MATCHING, back cancels through the activity's
        // routeHelper; otherwise a finish event is emitted. The cast throws if the fragment is
        // hosted by another activity.
        if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView && faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.FACE_MATCHING) {
            (activity as FaceAuthenticationActivity).routeHelper.cancelFaceAuthentication()
        } else {
            faceAuthenticationViewModel.finishState.value = Event(true)
        }
    }

    /**
     * Uses the same condition as back navigation but calls finishFlow instead of
     * cancelFaceAuthentication.
     */
    private fun exitFaceAuthentication() {
        if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView && faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.FACE_MATCHING) {
            (activity as FaceAuthenticationActivity).routeHelper.finishFlow()
        } else {
            faceAuthenticationViewModel.finishState.value = Event(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model and current step are set before super.onViewCreated so they are ready for
        // anything the base setup calls.
        faceAuthenticationViewModel = (activity as FaceAuthenticationActivity).statusPresenter

        currentStep = SimpleStep("FACE")

        super.onViewCreated(view, savedInstanceState)

        // A fixed passport-type flow with one FACE step in every list and index 0 gives the shared
        // capture code a current document and step.
        gallazaMainViewModel.currentDocumentStore.setCurrentDocument(IdentificationFlow(DocumentDetails(DocumentTypeEnum.PASSPORT, DocumentState.DocumentNameKnown("PASSPORT")), listOf(SimpleStep("FACE")), listOf(
            SimpleStep("FACE")), listOf(ImageUploadStep.SimpleStepValue(SimpleStep("FACE"))), 0))

        // Step UI state with fixed values for the FACE step; all four trailing flags are false.
        gallazaMainViewModel.currentStepLiveData.setValue(
            CurrentStepUIViewModel(
                1.4367816f,
                InstructionEnum.INSTRUCTION_NOT_NEEDED,
                currentStep.name,
                StepDefinedResTextViewModel(R.string.gallaza_step_title, R.string.text_type_id),
                StepDefinedResTextViewModel(R.string.gallaza_step_title_upload_file, R.string.text_type_id),
                UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(R.string.gallaza_upload_file_content_description),
                PhotoResultDetailsCardTitlesViewModel(R.string.gallaza_photo_result_capture_title, null),
                false, false, false, false
            )
        )
        gallazaMainViewModel.diProvider.internalStorageManager().updateStorage()

        // Same condition as back navigation: the overlay appears only if the main view model
        // allows it, and tapping it emits an onboarding event.
        if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView && faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.FACE_MATCHING) {
            overlayImage = view.findViewById(R.id.overlayImage)
            if (gallazaMainViewModel.isOverlayImageVisible) {
                overlayImage?.visibility = View.VISIBLE
                overlayImage?.setOnClickListener {
                    faceAuthenticationViewModel.onBoardingState.value = Event(true)
                }
            }

            backImageView.setImageResource(R.drawable.ic_arrow_white)
        }

        // Compared with false explicitly, so a null livenessSuccess adds no preview image.
        if (faceAuthenticationViewModel.faceAuthenticationInfoStore.livenessSuccess == false) {
            previewImage = ImageView(requireContext())
            previewImage?.setImageResource(R.drawable.document_hide_button)
            val parentView = getView()
            if (parentView != null) {
                // If the parent is already laid out, the image is placed now; otherwise
                // OverlayLayoutListener places it after the next layout using the same geometry.
                if (parentView.isLaidOut && !parentView.isLayoutRequested) {
                    val layoutParams = LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(100), DensityUtils.dpToPx(50)
                    )
                    // The top margin is 85% of the parent's measured height minus dpToPx(58); with
                    // a measured height of 2000 px it is 1700 px minus dpToPx(58).
                    layoutParams.setMargins(
                        DensityUtils.dpToPx(8),
                        (parentView.measuredHeight * 0.85).toInt() - DensityUtils.dpToPx(58), 0, 0
                    )
                    previewImage?.layoutParams = layoutParams
                    // imageAlpha takes 0 to 255, so 130 draws the image about half transparent.
                    previewImage?.imageAlpha = 130
                    rootLayout.addView(previewImage)
                } else {
                    parentView.addOnLayoutChangeListener(OverlayLayoutListener(this))
                }
            }
        }
    }

    override fun resetCapture() {
        // The unbind runs on the main executor once the provider future completes, which can be
        // after the rest of this method has run.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            { cameraProviderFuture.get().unbindAll() },
            ContextCompat.getMainExecutor(requireContext())
        )
        super.resetCapture()
        // Clears the previous capture result and image path.
        captureViewModel.cameraResultFlow.value = null
        captureViewModel.getPath().value = null

        // Freezes the last preview frame on screen while the result is processed
        val presentationLayer = ImageView(context).apply {
            // If the preview has no frame, bitmap is null and the overlay is empty.
            setImageBitmap(previewView?.bitmap)
            layoutParams = previewView?.layoutParams
        }
        previewView?.addView(presentationLayer)

        // A dialog that is already showing is kept rather than replaced; the new one cannot be
        // cancelled by the user.
        if (loadingDialog?.isShowing != true) {
            loadingDialog = AlertDialog.Builder(requireContext(), R.style.FullScreenDialog)
                .setView(getLayoutInflater().inflate(R.layout.gallaza_loading_dialog, null))
                .create().apply {
                    setCancelable(false)
                    show()
                }
        }
    }

    override fun onPhotoCaptured(bitmapPhoto: BitmapPhoto, cameraLibraryEnum: CaptureMode) {
        // During active detection the photo is processed and matched against the face using the
        // current image path; otherwise the base class handles it.
        if (gallazaMainViewModel.faceAuthenticationInfoStore.cameraReady && !gallazaMainViewModel.faceAuthenticationInfoStore.analysisFinished) {
            gallazaMainViewModel.processBitmap(BitmapSource.Photo(bitmapPhoto)) { photo ->
                faceAuthenticationViewModel.matchFace((activity as FaceAuthenticationActivity), photo, captureViewModel.getImagePath())
            }
        } else {
            super.onPhotoCaptured(bitmapPhoto, cameraLibraryEnum)
        }
    }

    /**
     * Adds no extra views for this screen.
     */
    override fun setupAdditionalViews(view: View) {
    }

    override fun startRecording() {
        // No recording starts while the loading dialog is up.
        if (loadingDialog?.isShowing == true) return
        super.startRecording()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the fragment's view.
        loadingDialog?.dismiss()
    }

    /** The screen's root layout, where the preview image is placed once laid out. */
    internal fun getRootLayout(): ViewGroup = rootLayout
}
