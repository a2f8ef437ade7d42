/*
 * Runs the face photo step: a camera preview in a face layout, face analysis of preview frames,
 * and a photo taken from an analysed frame that is then sent to cropping. FaceCameraFragment owns
 * the camera. It binds CameraX on the front camera, or uses the external controller, feeds each
 * frame to bindFaceAnalysis and posts each detection result to the main thread through
 * onFaceDetectionResult. FaceCameraFragment2 inflates and binds the views and turns each result
 * into an on-screen state. takePhoto arms faceAnalyzer so that its next frame comes back through
 * onCaptured and onPhotoCaptured. The order of calls matters: onCreate registers the permission
 * launcher, onCreateView binds the views, onViewCreated creates faceAnalyzer, and onStart binds
 * the camera with that analyzer.
 */
package face.capture

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.ImageViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import com.gallaza.gallazaSdk.faceauthentication.domain.models.QuickFaceDetectionStatus
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import app.camera.PhotoFrameProcessor
import app.gallaza.ui2.MainActivity2
import ui.click.ClickBinder
import app.geometry.DensityUtils
import events.Event
import gallaza.instructions.InstructionVideoController
import app.identification.titles.CurrentStepUIViewModel
import android.Manifest
import android.graphics.Bitmap
import android.util.Size
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.capture2.CaptureMode
import app.cropping.CaptureViewModel
import app.geometry.IntPair
import camera.BaseCameraFragment
import captureresult.CaptureResult
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import photo.BitmapPhoto
import net.talriria.android.idlive.face.camera.controller.OnCameraErrorListener

/**
 * Face screen built on the camera base below. It maps each detection result to a state of the fab,
 * progress bar, oval image, status icon and title, and drives automatic capture through the flow
 * controller.
 */
@StabilityInferred(parameters = 0)
open class FaceCameraFragment2 : FaceCameraFragment() {
    /**
     * Parent that the auto-capture overlay is added to once the view has been laid out.
     */
    protected lateinit var rootLayout: CoordinatorLayout
    /**
     * Visible only when the current step shows its rectangle in the camera; uploadEnabledLiveData
     * enables or disables it.
     */
    protected lateinit var uploadImageButtonV2: AppCompatImageView

    /**
     * Subtitle under the title. resetTitles and resetCaptureUi write its text.
     */
    private lateinit var documentTitleV2: TextView

    /**
     * Passed with the view to postAdjustCroppingArea on each step update.
     */
    protected lateinit var bottomActionButtonsV2: View
    /**
     * Shown or hidden by observeInstructions from the instruction type of the current step.
     */
    protected lateinit var instructionDialogButton: ImageView

    /**
     * Nullable, so every write goes through a safe call. updateUploadButton hides it for face
     * authentication or external capture.
     */
    private var autoCaptureIndicator: AppCompatImageView? = null

    /**
     * The status icon and progress bar are nullable, and each state method reaches them with safe
     * calls, so a layout without them still works.
     */
    private var statusIcon: ImageView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Created only when partner info exists and the SDK is not white-labelled; it stays null
     * otherwise.
     */
    protected var autoCaptureOverlay: ImageView? = null

    /**
     * Set in onViewCreated. onDestroy checks isInitialized because the fragment can be destroyed
     * without a view ever being created.
     */
    protected lateinit var instructionsDialogFeature: InstructionVideoController

    /**
     * Created enabled, so whenever it is registered every back press goes to onBackPressedAction.
     * The back image on screen calls the same method.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedAction()
            }
        }


    /**
     * Keeps the capture fab in step with the capture view model's button state, and the upload
     * button with the upload flag. Null values are ignored.
     */
    private fun observeViewModels() {

        captureViewModel().buttonState.observe(viewLifecycleOwner) { buttonsState ->
            buttonsState?.let {
                // Background tint: red while the take-photo state is enabled, grey otherwise.
                if (it.takePhotoButtonStateEnabled) {
                    takePhotoFab.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.redL1
                            )
                        )
                } else {
                    takePhotoFab.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.greyM1
                        )
                    )
                }

                // The same flag picks a lighter shade, used both as the icon tint and as the fab's
                // colour filter.
                val color = when (it.takePhotoButtonStateEnabled) {
                    true -> R.color.redL3
                    else -> R.color.greyL2
                }


                tintIcon(takePhotoFabIcon, color)
                takePhotoFab.setColorFilter(ContextCompat.getColor(requireContext(), color))
                // When detection is off, no detection result ever enables the fab, so it turns on
                // 2000 ms after the next button becomes enabled. When detection is on, this branch
                // leaves the fab to the detection results.
                if (it.nextButtonEnabled) {
                    if (isFaceDetectionEnabled() == false) {
                        retryHandler
                            .postDelayed({
                                takePhotoFab.isEnabled = true
                                takePhotoFabIcon.alpha = 1.0f
                            }, 2000L)
                    }
                } else {
                    // A disabled next button turns manual capture off at once: the icon is half
                    // transparent and the fab ignores taps.
                    takePhotoFabIcon.alpha = 0.5f
                    takePhotoFab.isEnabled = false
                }
            }
        }

        // Follows the upload flag; a null emission leaves the button as it is.
        mainViewModel().uploadEnabledLiveData().observe(viewLifecycleOwner) { enabled ->
            enabled?.let { uploadImageButtonV2.setEnabled(it) }
        }
    }

    /**
     * Called for a face inside the oval. It runs only when automatic capture is set and
     * hasRetriesLeft() is exactly false; a null controller or a true value falls through to the
     * idle state.
     */
    open fun startAutoFaceCapture() {
        val partnerInfo =
            mainViewModel().gallazaFlowManager?.partnerInfo
        if (partnerInfo?.autoFaceCapture == true &&
            mainViewModel().flowController?.hasRetriesLeft() == false
        ) {
            mainViewModel().flowController?.startCapture()
            // A null controller makes this null and lands in the empty branch. Reaching LOADING
            // therefore means the controller was non-null, which the !! below relies on.
            when (mainViewModel().flowController?.advanceFaceDetection()) {
                QuickFaceDetectionStatus.LOADING -> {
                    showAutoCaptureProgress(mainViewModel().flowController!!.getProgress())
                }
                QuickFaceDetectionStatus.STARTED_LOADING -> {
                    // First step of the bar: 0.1 becomes 10 in showAutoCaptureProgress, with a
                    // light tick as haptic feedback.
                    showAutoCaptureProgress(0.1)
                    view?.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
                // Detection is done: a stronger haptic, then resetCapture resumes the detection
                // use case and arms the analyzer for the photo.
                QuickFaceDetectionStatus.SUCCESS -> {
                    view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    mainViewModel().flowController?.showProgress()
                    resetCapture()
                }
                else -> {
                }
            }
            // Every status, the empty branch included, returns here, so the idle state is never
            // shown while automatic capture is active.
            return
        }
        // Automatic capture is off or not allowed here, so manual capture is offered.
        showIdleState()
    }

    /**
     * On each current-step update, sets the instruction button, the titles, the idle look, the
     * upload button and the cropping area. Null updates are skipped.
     */
    open fun observeInstructions() {

        mainViewModel().currentStepLiveData
            .observe(viewLifecycleOwner) { modelUIModel: CurrentStepUIViewModel? ->
                modelUIModel?.let {

                    // Instruction dialog
                    val instruction =
                        mainViewModel().getInstructionType(it.instructionEnum)

                    // Instruction types other than these three leave the button's visibility
                    // unchanged.
                    when (instruction) {
                        InstructionEnum.INSTRUCTION_NOT_NEEDED -> {
                            instructionDialogButton.visibility = View.GONE
                        }
                        InstructionEnum.DOCUMENT_GENERIC,
                        InstructionEnum.FACE_GENERIC -> {
                            instructionDialogButton.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }

                    // set the title text
                    titleView = rootView!!.findViewById(R.id.title)
                    // titleView was looked up again from rootView just before this, so the reset
                    // texts go into the current layout.
                    resetTitles()

                    // Hides the semi-transparent layer and puts the plain oval back.
                    showDocumentIdleState()

                    updateUploadButton(it)

                    // Lets the capture view model size the cropping area against the bottom
                    // buttons.
                    captureViewModel().postAdjustCroppingArea(view, bottomActionButtonsV2)
                }
            }
    }

    // Auto capture in progress: manual capture stays disabled
    protected fun showAutoCaptureProgress(progress: Double) {
        // Repeats the disabled look of the fab so that progress can never be started again by
        // hand.
        takePhotoFabIcon.alpha = 0.5f
        takePhotoFab.isEnabled = false

        progressBar?.visibility = View.VISIBLE
        // progress is a fraction scaled by 100 and truncated: 0.1 gives 10 and 0.999 gives 99. The
        // bar animates to the new value.
        progressBar?.setProgress((progress * 100).toInt(), true)

        faceOverlayView?.setImageResource(R.drawable.face_in_progress)

        statusIcon?.let {
            tintIcon(it, R.color.orange_6C1)
        }
        statusIcon?.setImageResource(R.drawable.ic_warning)
        // The icon is set to the orange warning but hidden, so only the bar shows during progress.
        statusIcon?.visibility = View.GONE

        titleView?.text = getString(R.string.face_auto_capture_progress)

        (titleView as? GallaZaTextView)
            ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

        // The float overload of setTextSize is in sp, so every state shows the title at 14 sp
        // except the failure state.
        titleView?.setTextSize(14F)
    }

    protected open fun onBackPressedAction() {
        // The log entry carries the current step's name, so the logs show which screen was left.
        mainViewModel().gallazaInternalLoggingHandler.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onBackPressed - " + currentStep.name
        )

        // Only CloseSDK and NavigateToProviderSelection have their own handling; every other value
        // shows the dialog. The host must be a MainActivity2 or the cast throws.
        when (mainViewModel().backActionResolver.resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as MainActivity2).quizPresenter.execute()
            }
            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> {
                // Hands the navigation to whatever observes this value.
                mainViewModel().navigateToProviderSelection().value = Event(true)
            }
            else -> {
                (activity as MainActivity2).fragmentPresenter.execute()
            }
        }


    }

    /**
     * Only CloseSDK swaps in the close icon; for every other back action the layout's own icon
     * stays.
     */
    open fun setupCloseIcon(view: View) {

        // determine the icon
        val currentBackAction = mainViewModel().backActionResolver.resolveBackAction()
        if (currentBackAction == HandleBackActionFromCameraSessionEnum.CloseSDK) {
            backImageDefault.setImageResource(R.drawable.ic_back_close)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // bindViews runs before the view is returned, so the lateinit fields are already set when
        // both onViewCreated methods use them.
        rootView = inflater.inflate(R.layout.fragment_face_camera, container, false)
        bindViews(rootView!!)
        return rootView
    }

    /**
     * Manual capture state: fab enabled, bar hidden at zero, plain oval, red "not detected" icon
     * and the tap-to-take-photo title.
     */
    protected fun showIdleState() {
        // Icon for manual capturing
        takePhotoFabIcon.alpha = 1.0f
        takePhotoFab.isEnabled = true


        progressBar?.visibility = View.GONE
        progressBar?.progress = 0

        // Image status
        faceOverlayView?.setImageResource(R.drawable.face_dummy)

        statusIcon?.let {
            tintIcon(it, R.color.red_6C1)
        }
        statusIcon?.setImageResource(R.drawable.ic_not_detected)
        statusIcon?.visibility = View.VISIBLE

        // Face text message
        titleView?.text = getString(R.string.face_tap_to_take_photo)

        (titleView as? GallaZaTextView)
            ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

        titleView?.setTextSize(14F)
    }

    protected fun updateUploadButton(currentStepUIViewModel: CurrentStepUIViewModel) {
        // Check if the activity is still available
        if (activity == null)
            return

        // Shown first, then hidden when face authentication or external capture applies; the later
        // write wins.
        autoCaptureIndicator?.visibility = View.VISIBLE

        if (mainViewModel().gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication() ||
            isExternalCaptureEnabled()
        ) {

            autoCaptureIndicator?.visibility = View.GONE
        }

        // The upload button follows the step's rectangle flag in both directions.
        if (currentStepUIViewModel.isRectangleVisibleInCamera) {
            uploadImageButtonV2.visibility = View.VISIBLE
        } else {
            uploadImageButtonV2.visibility = View.GONE
        }
    }

    /**
     * Looks up every view from the face layout and assigns the fields of both classes.
     */
    protected fun bindViews(rootView: View) {
        rootLayout = rootView.findViewById(R.id.cl_root)
        autoCaptureIndicator = rootView.findViewById(R.id.ic_indication)
        previewView = rootView.findViewById(R.id.preview_view)
        backImageDefault = rootView.findViewById(R.id.backImageView)

        faceOverlayView = rootView.findViewById(R.id.face_oval)

        takePhotoFab = rootView.findViewById(R.id.takePhotoButton)
        // The fab starts disabled. It is later enabled by a detection result, by the delayed
        // next-button path, or by enableCapture once the camera is bound without detection.
        takePhotoFab.isEnabled = false

        takePhotoFabIcon = rootView.findViewById(R.id.takePhotoIcon)

        uploadImageButtonV2 = rootView.findViewById(R.id.b_upload)
        documentTitleV2 = rootView.findViewById(R.id.sub_title)

        bottomActionButtonsV2 = rootView.findViewById(R.id.cl_bottom_btns)

        val gallazaMainRootAppBarV2 = rootView.findViewById<AppBarLayout>(R.id.appbar)
        // Raises the app bar above its siblings, so the preview and overlays do not cover it.
        gallazaMainRootAppBarV2.bringToFront()
        // The semi-transparent layer that showDocumentIdleState hides.
        cameraOverlay = rootView.findViewById(R.id.background_semi_transparent_layer)

        instructionDialogButton = rootView.findViewById(R.id.instruction_button)

        statusIcon = rootView.findViewById(R.id.status_icon)
        progressBar = rootView.findViewById(R.id.status_progress_bar)
    }

    /**
     * Same as the idle state but with the retry title and the keep-distance subtitle, and the bar
     * is reset with animation.
     */
    protected fun resetCaptureUi() {
        takePhotoFabIcon.alpha = 1.0f
        takePhotoFab.isEnabled = true

        progressBar?.visibility = View.GONE
        progressBar?.setProgress(0, true)

        faceOverlayView?.setImageResource(R.drawable.face_dummy)

        statusIcon?.let {
            tintIcon(it, R.color.red_6C1)
        }
        statusIcon?.setImageResource(R.drawable.ic_not_detected)
        statusIcon?.visibility = View.VISIBLE

        titleView?.text = getString(R.string.face_retry_title)

        // title


        (titleView as? GallaZaTextView)
            ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

        // content
        documentTitleV2.text = getString(R.string.face_keep_distance)


        titleView?.setTextSize(14F)
    }

    /**
     * Only ever makes the controls visible, when automatic capture is set and the controller
     * reports itself enabled; onResume is the place that hides them.
     */
    open fun showCaptureControls() {
        val partnerInfo =
            mainViewModel().gallazaFlowManager?.partnerInfo
        if (partnerInfo?.autoFaceCapture == true &&
            mainViewModel().flowController?.isEnabled() == true
        ) {
            takePhotoFab.visibility = View.VISIBLE
            takePhotoFabIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the default face title and scan subtitle.
     */
    protected fun resetTitles() {
        // title
        titleView?.text = getString(R.string.face_title)

        // content
        documentTitleV2.text = getString(R.string.face_scan)
    }

    final override fun onFaceDetectionResult(faceDetectionResultModel: FaceDetectionResultModel) {
        // A missing event value or null content counts as not blocked.
        val capturingBlocked = mainViewModel().captureBlockedEvent().value?.content ?: false

        // While capture is blocked, results change nothing on screen.
        if (capturingBlocked) {
            return
        }

        // Runs for every unblocked result, before the result's own state is applied.
        showCaptureControls()
        when (faceDetectionResultModel) {
            FaceDetectionResultModel.FaceInsideOval -> {
                // Do Auto capture
                startAutoFaceCapture()
            }
            // Positioning hint state, shared by every case up to EyesClosed: detection attempts
            // reset, the controller shows progress, manual capture off, bar hidden at zero, the
            // face-ok oval and an orange warning icon. Only the title differs between these cases.
            FaceDetectionResultModel.FaceOutsideOval -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }
                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_position_face)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)


            }
            // Same hint state as FaceOutsideOval, with the default face title.
            FaceDetectionResultModel.FaceNotDetected -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }
                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_title)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)
            }
            // Same hint state, asking the user to come closer.
            FaceDetectionResultModel.FaceTooFarAway -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }
                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_come_closer)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)
            }
            // Same hint state, asking the user to move further away.
            FaceDetectionResultModel.FaceTooClose -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }
                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_move_further)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)
            }
            // Same hint state, asking for a single person in the frame.
            FaceDetectionResultModel.TooManyFaces -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }
                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_single_person)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)
            }
            // Same hint state, asking the user to open their eyes.
            FaceDetectionResultModel.EyesClosed -> {
                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()

                mainViewModel().flowController?.showProgress()

                takePhotoFabIcon.alpha = 0.5f
                takePhotoFab.isEnabled = false

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0


                faceOverlayView?.setImageResource(R.drawable.face_ok)

                statusIcon?.let {
                    tintIcon(it, R.color.orange_6C1)
                }

                statusIcon?.setImageResource(R.drawable.ic_warning)
                statusIcon?.visibility = View.VISIBLE

                titleView?.text = getString(R.string.face_open_eyes)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_bold.ttf", null)

                titleView?.setTextSize(14F)
            }
            // Detection has failed. Attempts are exhausted, then the detection count is reset, and
            // the controller shows the error followed by progress.
            FaceDetectionResultModel.FaceDetectionFailure -> {
                mainViewModel().faceAuthenticationInfoStore.exhaustAttempts()

                mainViewModel().faceAuthenticationInfoStore.resetDetectionAttempts()
                mainViewModel().flowController?.showError()

                mainViewModel().flowController?.showProgress()

                // Manual capture is switched on and forced visible, so a photo can still be taken
                // by hand after the failure.
                takePhotoFabIcon.alpha = 1.0f
                takePhotoFab.isEnabled = true
                takePhotoFabIcon.visibility = View.VISIBLE
                takePhotoFab.visibility = View.VISIBLE

                progressBar?.visibility = View.GONE
                progressBar?.progress = 0

                // The failure oval with no status icon, and the title in the regular font at 13 sp
                // instead of bold at 14 sp.
                faceOverlayView?.setImageResource(R.drawable.face_nok)
                statusIcon?.visibility = View.GONE

                // title
                titleView?.text = getString(R.string.face_title)

                (titleView as? GallaZaTextView)
                    ?.setCustomFont(activity, "hkgrotesk_regular.ttf", null)

                titleView?.setTextSize(13F)
            }
            else -> {
            }
        }
    }

    /**
     * Returns the same instance on every call, so enabling or removing it affects a single
     * callback.
     */
    final override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressedCallback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base runs first: it creates the analysis executor and the toolbar, and asks for the
        // camera permission if needed.
        super.onViewCreated(view, savedInstanceState)
        // The main-thread handler that onError uses for its delayed retry. Until it is set, an
        // error's retry is skipped.
        callbackHandler = Handler(Looper.getMainLooper())
        mainViewModel().isFaceAnalysisEnabled = true
        instructionsDialogFeature = InstructionVideoController(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            mainViewModel(),
            loggingHandler
        )

        // With external capture, the external controller starts at once with faceAnalyzer as its
        // frame processor. Otherwise the analyzer is only built here, and CameraX attaches it in
        // onStart through bindCameraUseCases. The second flag follows the face-detection setting
        // and the third the external-capture setting.
        if (isExternalCaptureEnabled()) {
            faceAnalyzer = PhotoFrameProcessor(
                this,
                isFaceDetectionEnabled() == true,
                true,
                loggingHandler
            )


            captureViewModel().startCamera(
                previewView!!,
                lifecycleOwner = this,
                customFaceImageProcessor = faceAnalyzer!!,
                onCameraErrorListener = this
            )
        } else {
            faceAnalyzer = PhotoFrameProcessor(
                this,
                isFaceDetectionEnabled() == true,
                false,
                loggingHandler
            )
        }

        // Each time insets are dispatched, the oval's bottom margin is set to 30 dp. The insets
        // are returned untouched, so other views still receive them.
        faceOverlayView?.let { imageView ->
            ViewCompat.setOnApplyWindowInsetsListener(imageView) { v, insets ->
                val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = DensityUtils.dpToPx(30)
                v.layoutParams = layoutParams
                insets
            }
        }

        ClickBinder.bind(takePhotoFab) {
            onCaptureButtonClicked()
        }

        // Upload opens the image picker for the face step.
        ClickBinder.bind(uploadImageButtonV2) {
            openGallery(
                this,
                Step.FACE
            )
        }


        // The back image runs the same handler as the system back press.
        backImageDefault.setOnClickListener {
            onBackPressedAction()
        }

        autoCaptureIndicator?.let { ClickBinder.bind(it) {
            // NOP
        } }

        // The dialog opens only when a current step has already been published.
        ClickBinder.bind(instructionDialogButton) {
            mainViewModel().currentStepLiveData.value?.let {
                instructionsDialogFeature.showInstructionDialog()
            }
        }

        // The observers are registered after all views are bound, since their callbacks write to
        // those views.
        observeCameraStatus()
        observeViewModels()
        observeInstructions()
        observeCaptureState()


        val partnerInfo = mainViewModel().gallazaFlowManager?.partnerInfo
        // The overlay is added only with partner info present and a non-white-labelled SDK.
        if (partnerInfo != null && !partnerInfo.isSdkWhiteLabeled) {
            autoCaptureOverlay = ImageView(requireContext())
            autoCaptureOverlay?.setImageResource(R.drawable.ic_indicator_overlay)

            // Place the overlay once the fragment view has its final size
            this.view?.doOnLayout { laidOutView ->
                val desiredWidth = DensityUtils.dpToPx(100)
                val desiredHeight = DensityUtils.dpToPx(50)

                val layoutParams = LinearLayout.LayoutParams(desiredWidth, desiredHeight)

                // The top margin is 85% of the view height minus 58 dp. At density 3 with a height
                // of 2000 px: 1700 − 174 = 1526 px, and the 100×50 dp box is 300×150 px.
                val topMargin = (laidOutView.measuredHeight * 0.85).toInt() - DensityUtils.dpToPx(58)
                val leftMargin = DensityUtils.dpToPx(8)

                layoutParams.setMargins(leftMargin, topMargin, 0, 0)
                autoCaptureOverlay?.layoutParams = layoutParams

                // imageAlpha runs from 0 to 255, so 130 is about half opacity.
                autoCaptureOverlay?.imageAlpha = 130
                rootLayout.addView(autoCaptureOverlay)
            }
        }

        setupCloseIcon(view)
    }

    /**
     * The camera starts only with the permission granted; otherwise the permission result starts
     * it.
     */
    final override fun onStart() {
        super.onStart()
        if (isCameraAvailable) {
            startCamera()
        }
    }

    /**
     * With automatic capture on and no retries left, the manual controls are hidden but keep their
     * space (INVISIBLE, not GONE).
     */
    override fun onResume() {
        super.onResume()

        val partnerInfo =
            mainViewModel().gallazaFlowManager?.partnerInfo
        if (partnerInfo?.autoFaceCapture == true &&
            mainViewModel().flowController?.hasRetriesLeft() == false
        ) {
            takePhotoFab.visibility = View.INVISIBLE
            takePhotoFabIcon.visibility = View.INVISIBLE
        }
    }

    final override fun onStop() {
        super.onStop()
    }

    final override fun onPause() {
        super.onPause()
        // Marks the camera and capture as stopped and ends any session recording. Recording starts
        // again only when bindCameraUseCases rebinds with video.
        mainViewModel().isCameraActive = false
        mainViewModel().isCaptureRunning = false
        mainViewModel().faceDetectionUseCase.resume()
        stopRecording()

        if (isExternalCaptureEnabled()) {
            // The external controller's preview stops here; CameraX stops through the view
            // lifecycle.
            captureViewModel().camera?.stopPreview()
        }
        captureViewModel().showStepThree()
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The controller exists only if onViewCreated ran.
        if (::instructionsDialogFeature.isInitialized) {
            instructionsDialogFeature.release()
        }
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "onDestroy - " + Step.FACE.jsonName
        )

        // Drops any pending onError retry, so none runs after the fragment is gone.
        callbackHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        // Drops detection results still queued for the main thread before the view goes away.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Runs after the base has shut down the analysis executor. It stops recording and unbinds
        // all camera use cases.
        releaseCamera()
        (activity as MainActivity2).setSupportActionBar(null)
        // Cleared, so a later rootView!! throws instead of reaching a destroyed layout.
        rootView = null
    }

    /**
     * Resumes the detection use case, then arms the analyzer so that its next frame becomes the
     * photo.
     */
    protected open fun resetCapture() {
        mainViewModel().faceDetectionUseCase.resume()
        takePhoto()
    }

    private fun onCaptureButtonClicked() {
        // The fab greys out even when the click arrives with no activity attached.
        tintIcon(takePhotoFabIcon, R.color.greyL2)
        takePhotoFab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                requireContext(),
                R.color.greyM1
            )
        )

        if (activity == null) {
            return
        }
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "takePicturePressed - " + Step.FACE.jsonName
        )
        // Same capture path as automatic capture after SUCCESS, but without resuming detection
        // first.
        takePhoto()
    }

    companion object {

        /** The back button's click, as the shared click handler runs it. */
        @JvmStatic
        fun onBackClicked(fragment: FaceCameraFragment2) = fragment.onBackPressedAction()

        /**
         * Tints the image through ImageViewCompat, with the colour resolved from the view's own
         * context.
         */
        private fun tintIcon(view: ImageView, @ColorRes colorRes: Int) {
            ImageViewCompat.setImageTintList(
                view,
                ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
            )
        }
    }
}

/**
 * Face camera screens: the front camera preview (CameraX, or the partner's external capture
 * controller), face analysis of each frame inside the oval, photo capture from the next analysed
 * frame and its hand-over to cropping, the session recording and the camera permission.
 */
open class FaceCameraFragment : BaseCameraFragment(), PhotoFrameProcessor.Listener, FaceCaptureCallback,
    OnCameraErrorListener {
    /**
     * Set by the subclass in onCreateView and set back to null in its onDestroyView.
     */
    protected var rootView: View? = null
    protected var previewView: PreviewView? = null
    protected lateinit var backImageDefault: ImageView
    protected var faceOverlayView: ImageView? = null
    protected lateinit var takePhotoFab: ImageView
    protected lateinit var takePhotoFabIcon: ImageView
    protected lateinit var captureButtonContainer: View
    protected var cameraOverlay: View? = null
    protected var titleView: TextView? = null
    /**
     * Null until the subclass's onViewCreated; onError's retry is posted only through it.
     */
    protected var callbackHandler: Handler? = null
    /**
     * Main-looper handler for the delayed enabling of the fab when detection is off.
     */
    protected val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Built in the subclass's onViewCreated; bindCameraUseCases attaches it only when it is
     * non-null.
     */
    protected var faceAnalyzer: PhotoFrameProcessor? = null
    var previewImage: ImageView? = null

    /** The back button under the name the face-authentication screen uses. */
    protected val backImageView: ImageView
        get() = backImageDefault

    /** The title under the name the face-authentication screen uses. */
    protected var titleTextView: TextView?
        get() = titleView
        set(value) {
            titleView = value
        }

    /**
     * Checks the permission anew on each read, so a grant given in settings counts straight away.
     */
    protected val isCameraAvailable: Boolean
        get() = isPermissionsGranted()

    protected val captureViewModel: CaptureViewModel
        get() = cameraCroppingViewModel

    /**
     * One thread, so frames are analysed one at a time. Created in onViewCreated and shut down in
     * onDestroyView.
     */
    private var cameraExecutor: ExecutorService? = null
    /**
     * Kept so that releaseCamera can unbind everything this fragment bound.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Non-null only when the partner records identifications. startRecording needs it.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null while a recording runs, which stops a second one from starting.
     */
    private var recording: Recording? = null
    private var cameraStateSource: LiveData<CameraState>? = null
    /**
     * Stays observed across rebinds: each bind swaps in the new camera's state as its single
     * source.
     */
    private val cameraStatus = MediatorLiveData<CameraState>()
    /**
     * Registered in onCreate, because the Activity Result API does not accept registration once
     * the fragment is past creation.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    fun captureViewModel(): CaptureViewModel = cameraCroppingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result goes through the companion's onStateChanged to onCameraPermissionResult.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onStateChanged(this, granted)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh executor for each view, since onDestroyView shuts the previous one down.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // The container is assigned only when the layout has it; reading the lateinit field
        // otherwise throws.
        view.findViewById<View>(R.id.capture_button_container)?.let { captureButtonContainer = it }
        setupAdditionalViews(view)
        if (!isCameraAvailable) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /** Sets the screen's toolbar as the activity's action bar, without a title. */
    open fun setupAdditionalViews(view: View) {
        // Layouts without a toolbar, and hosts that are not AppCompat activities, are left alone.
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /** The partner's setting for capture through the external (liveness) camera controller. */
    open fun isExternalCaptureEnabled(): Boolean =
        mainViewModel().gallazaFlowManager?.partnerInfo?.checkExternalCapture == true

    /** The partner's setting for face detection on the preview frames. */
    open fun isFaceDetectionEnabled(): Boolean =
        mainViewModel().gallazaFlowManager?.partnerInfo?.shouldDetectFace == true

    /** Each face detection result, on the main thread. */
    open fun onFaceDetectionResult(faceDetectionResultModel: FaceDetectionResultModel) {
    }

    /**
     * A preview frame from [faceAnalyzer]. The detection use case closes it once it is done;
     * without detection it is closed at once.
     */
    fun bindFaceAnalysis(imageProxy: ImageProxy) {
        // With detection off, or no preview to size against, the frame is closed at once; with
        // keep-only-latest backpressure CameraX sends no new frame until it is closed.
        val preview = previewView
        if (!isFaceDetectionEnabled() || preview == null) {
            imageProxy.close()
            return
        }
        // The preview's pixel size goes with the frame, along with the oval view.
        mainViewModel().faceDetectionUseCase.execute(
            imageProxy,
            IntPair(preview.width, preview.height),
            faceOverlayView
        ) { result ->
            mainHandler.post {
                // The result is posted to the main thread, and dropped when the view is already
                // gone by the time it runs.
                if (view != null) onFaceDetectionResult(result)
            }
        }
    }

    /**
     * Turns manual capture on: fab enabled, icon fully opaque.
     */
    open fun enableCapture() {
        takePhotoFab.isEnabled = true
        takePhotoFabIcon.alpha = 1.0f
    }

    /**
     * Logs the error, with an empty text if there is no message, and retries 300 ms later. If
     * every rebind fails again, this repeats every 300 ms while the view exists.
     */
    open fun onError(t: Throwable) {
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, t.message.orEmpty(), t)
        callbackHandler?.postDelayed({ retryCapture() }, 300L)
    }

    /** Starts the preview: the external controller, or CameraX on the front camera. */
    open fun startCamera() {
        // The external controller is opened and previewed instead of CameraX, and the method
        // returns.
        if (isExternalCaptureEnabled()) {
            captureViewModel.camera?.let {
                it.openCamera()
                it.startPreview()
            }
            return
        }
        // No context means no camera: the call returns at once.
        val context = context ?: return
        // The provider arrives asynchronously, and the listener runs on the main executor.
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            val provider = providerFuture.get()
            // If the preview view is already gone, the provider is not stored and nothing is
            // bound.
            val preview = previewView ?: return@addListener
            cameraProvider = provider
            // Front camera, the display's rotation (0 when the preview is not attached), 4:3
            // preview, and frames for analysis at 480×640 (width × height).
            bindCameraUseCases(
                CameraSelector.DEFAULT_FRONT_CAMERA,
                preview.display?.rotation ?: 0,
                AspectRatio.RATIO_4_3,
                provider,
                Size(480, 640)
            )
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Binds preview and frame analysis (plus video when the partner records identifications) to
     * the view's lifecycle, replacing any earlier binding.
     */
    @Suppress("DEPRECATION")
    open fun bindCameraUseCases(
        cameraSelector: CameraSelector,
        rotation: Int,
        aspectRatio: Int,
        cameraProvider: ProcessCameraProvider,
        resolution: Size
    ) {
        val preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .build()
        // Keep-only-latest drops frames that arrive while one is being analysed, so slow detection
        // never builds a queue.
        val analysis = ImageAnalysis.Builder()
            .setTargetResolution(resolution)
            .setTargetRotation(rotation)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer is attached only if both it and the executor exist; otherwise analysis is
        // bound with no analyzer.
        faceAnalyzer?.let { analyzer -> cameraExecutor?.let { analysis.setAnalyzer(it, analyzer) } }
        val useCases = mutableListOf(preview, analysis)
        val recordIdentification = mainViewModel().gallazaFlowManager?.partnerInfo?.recordIdentification == true
        // Video capture is added as a third use case only when recording is on.
        videoCapture = if (recordIdentification) VideoCapture.withOutput(Recorder.Builder().build()) else null
        videoCapture?.let { useCases.add(it) }

        // Unbinding first makes repeated calls replace the earlier binding instead of adding to
        // it.
        cameraProvider.unbindAll()
        try {
            // Bound to the view's lifecycle, so the camera closes when the view is destroyed.
            val camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, *useCases.toTypedArray())
            preview.setSurfaceProvider(previewView?.surfaceProvider)
            // The previous camera's state stops feeding cameraStatus before the new one is added.
            cameraStateSource?.let { cameraStatus.removeSource(it) }
            cameraStateSource = camera.cameraInfo.cameraState.also { source ->
                cameraStatus.addSource(source) { cameraStatus.value = it }
            }
            // Recording starts only after a successful bind with video.
            if (recordIdentification) startRecording()
            // Without face detection no result turns manual capture on: the ready camera does.
            if (!isFaceDetectionEnabled()) enableCapture()
        } catch (e: Exception) {
            // A failed bind goes to the retry path in onError.
            onError(e)
        }
    }

    /** Camera errors reported by CameraX go to [onError]. */
    open fun observeCameraStatus() {
        // Each error state is wrapped with its code and cause, and retried through onError.
        cameraStatus.observe(viewLifecycleOwner) { state ->
            state.error?.let { onError(IllegalStateException("Camera error ${it.code}", it.cause)) }
        }
    }

    /** A cropped photo is handed on to the photo result screen, which collects the result flow. */
    open fun observeCaptureState() {
        // Only successful results are forwarded; all other results are ignored here.
        captureViewModel.cameraSessionResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is CaptureResult.Success) {
                captureViewModel.cameraResultFlow.value = result
            }
        }
    }

    /** The next analysed frame becomes the photo; the external controller also takes its bundle. */
    open fun takePhoto() {
        // The external controller takes its photo, and the analyzer is armed as well, since the
        // method does not return here.
        if (isExternalCaptureEnabled()) {
            captureViewModel.camera?.takePhoto()
        }
        val analyzer = faceAnalyzer
        // Without an analyzer no frame can become the photo, so this counts as an error and
        // triggers a retry.
        if (analyzer == null) {
            onError(IllegalStateException("Can't take photo"))
            return
        }
        // The armed analyzer's next frame comes back through onCaptured.
        analyzer.armCallback(this)
    }

    /** Errors of the external capture controller. */
    override fun onCameraError(error: Exception) {
        onError(error)
    }

    /**
     * The bitmap and its rotation are wrapped into a photo in the default capture mode.
     */
    override fun onCaptured(bitmap: Bitmap, rotationDegrees: Int) {
        onPhotoCaptured(BitmapPhoto(bitmap, rotationDegrees), CaptureMode.Default)
    }

    /** Sends the photo to cropping as the face step's picture. */
    open fun onPhotoCaptured(bitmapPhoto: BitmapPhoto, cameraLibraryEnum: CaptureMode) {
        // Runs on the UI thread whatever thread delivered the photo. The activity is checked again
        // inside the block because it may have detached in between.
        activity?.runOnUiThread {
            val host = activity ?: return@runOnUiThread
            // The session recording ends as soon as a photo exists.
            stopRecording()
            mainViewModel().setFaceCaptured(true)
            // The preview size goes with the photo; a missing preview gives 0×0.
            captureViewModel.startPhotoCropping(
                bitmapPhoto,
                IntPair(previewView?.width ?: 0, previewView?.height ?: 0),
                PhotoToCroppingType.FACE,
                cameraLibraryEnum = cameraLibraryEnum,
                fragmentHost = host
            )
            // The face photo result opens and shows the cropped photo once it is ready.
            mainViewModel().setFaceResultVisible(true)
        }
    }

    /** Records the session to the app's cache while the camera is bound with video. */
    open fun startRecording() {
        // Returns without recording when there is no video use case, a recording already runs, or
        // no context is left.
        val capture = videoCapture ?: return
        if (recording != null) return
        val context = context ?: return
        // The file name holds the current time in ms, so each session gets its own file in the
        // cache directory.
        val file = File(context.cacheDir, "face_session_${System.currentTimeMillis()}.mp4")
        recording = capture.output
            .prepareRecording(context, FileOutputOptions.Builder(file).build())
            .start(ContextCompat.getMainExecutor(context)) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "recording finished - ${file.name}")
                }
            }
    }

    /**
     * Can be called at any time, including when nothing is recording; the field is cleared so a
     * new recording can start.
     */
    open fun stopRecording() {
        recording?.stop()
        recording = null
    }

    /**
     * Stops recording before unbinding, then detaches the camera state and, with external capture,
     * stops that preview.
     */
    open fun releaseCamera() {
        stopRecording()
        cameraProvider?.unbindAll()
        cameraStateSource?.let { cameraStatus.removeSource(it) }
        cameraStateSource = null
        if (isExternalCaptureEnabled()) captureViewModel.camera?.stopPreview()
    }

    /** Rebinds the camera and shows the idle state again. */
    open fun retryCapture() {
        // A retry that fires after the view is gone does nothing.
        if (view == null) return
        releaseCamera()
        showDocumentIdleState()
        // The camera restarts only with the permission; otherwise the screen stays idle.
        if (isCameraAvailable) startCamera()
    }

    /** The upload button: the image picker, whose result the activity handles (request 103). */
    fun openGallery(fragment: Fragment, step: Step) {
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "uploadPressed - " + step.jsonName)
        // With no document picker, only the log entry is written.
        mainViewModel().getDocumentPicker()?.launchImagePicker(fragment, 103)
    }

    /** No capture in progress: the overlay and oval are back to their plain look. */
    open fun showDocumentIdleState() {
        cameraOverlay?.visibility = View.GONE
        faceOverlayView?.setImageResource(R.drawable.face_dummy)
    }

    /** Automatic capture under way: manual capture is off and the oval shows progress. */
    open fun showProgress(progress: Double) {
        takePhotoFab.isEnabled = false
        takePhotoFabIcon.alpha = 0.5f
        faceOverlayView?.setImageResource(R.drawable.face_in_progress)
        titleView?.text = getString(R.string.face_auto_capture_progress)
    }

    /** Keeps the oval clear of the bottom buttons. */
    open fun adjustImageMargins() {
        // Returns without change when there is no oval or its params carry no margins; otherwise
        // sets the same 30 dp bottom margin as the insets listener.
        val oval = faceOverlayView ?: return
        val layoutParams = oval.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        layoutParams.bottomMargin = DensityUtils.dpToPx(30)
        oval.layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the analysis thread after the base's teardown; onViewCreated creates a new one.
        cameraExecutor?.shutdown()
        cameraExecutor = null
    }

    /** Camera permission answered: a grant starts the camera, a refusal explains the need. */
    protected open fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            startCamera()
        } else {
            showPermissionDialog()
        }
    }

    companion object {
        @JvmStatic
        fun onStateChanged(fragment: FaceCameraFragment, granted: Boolean) {
            // Routes the permission result to the overridable handler.
            fragment.onCameraPermissionResult(granted)
        }

        @JvmStatic
        fun getCameraHelper(fragment: FaceCameraFragment): CaptureViewModel = fragment.captureViewModel
    }
}

/** Receives the one frame that an armed [PhotoFrameProcessor] turns into a photo. */
fun interface FaceCaptureCallback : PhotoFrameProcessor.Callback {
    /**
     * The frame as a bitmap, with the rotation in degrees that goes with it.
     */
    fun onCaptured(bitmap: Bitmap, rotationDegrees: Int)
}
