/*
 * Runs a document-capture camera screen as a fragment built on SydeVioFragment. onCreateView binds
 * the layout's views into base-class fields, and onViewCreated wires click handlers and LiveData
 * observers. Teardown in onPause, onDestroyView and onDestroy stops recording, cropping and the
 * camera. Step UI state from currentStepLiveData goes through renderDocumentState, which sets
 * titles and visibility and stores the two upload flags that checkPermissions later reads to pick
 * a dialog, a PDF picker or an image picker. Cropping measurements become alignment hints on the
 * UI thread, and button state from the cropping view model tints the capture button and re-enables
 * it after a delay.
 */
package document.capture

import com.gallaza.gallazaSdk.R
import app.identification.titles.CurrentStepUIViewModel
import app.identification.titles.StepTextViewModel
import app.geometry.DensityUtils
import dialog.DialogBuilders
import dialog.DialogCreator
import ui.click.bind
import gallaza.instructions.InstructionVideoController
import app.cropping2.ButtonsState
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.ImageViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import documentconfig.IdentificationStep
import androidx.activity.OnBackPressedCallback
import kotlin.Pair

/**
 * Most behaviour lives in companion functions that take the fragment as a parameter, so they can
 * reach its private members without capturing extra state.
 */
class SydeVioFragment2 : SydeVioFragment() {
    internal lateinit var rootLayout: CoordinatorLayout
    private lateinit var uploadImageButtonV2: AppCompatImageView
    private lateinit var bottomActionButtonsV2: View
    private lateinit var documentTitleV2: TextView
    private var alertDialog: AlertDialog? = null
    /**
     * A single shared instance is needed so that applyUploadStatus and onDestroyView can remove
     * exactly the pending callback they posted.
     */
    private val enableActionButtonRunnable = Runnable { enableActionButton(this) }

    internal var overlayImage: ImageView? = null

    internal var actionButtonsController: InstructionVideoController? = null

    internal var backButtonView: ImageView? = null

    internal lateinit var backImageDefault: ImageView

    internal lateinit var documentImageView: ImageView

    internal var cropLayout: View? = null

    /**
     * Reads come straight from the base flashEnabled field, but writes go through setTorchEnabled
     * rather than assigning the field directly.
     */
    internal var torchEnabled: Boolean
        get() = flashEnabled
        set(value) = setTorchEnabled(value)

    internal val isFlashEnabled: Boolean
        get() = flashEnabled

    /**
     * Returns the single callback created with enabled set to true, so while it is registered it
     * takes every system back press.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressCallback
    }

    /**
     * The instruction title is refreshed after the base class starts detection, so the text
     * matches the current step's retry or enabled status.
     */
    override fun startAutoDetection() {
        super.startAutoDetection()
        updateInstructionText()
    }

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackAction()
        }
    }

    /**
     * Shared by the system back press and the on-screen back image, so both log the event and
     * resolve the action in the same way.
     */
    private fun handleBackAction() {
        getMainViewModel().loggingHandler
            .logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onBackPressed - ${currentStep.name}")
        // CloseSDK ends the whole SDK through the host activity, which must be an
        // GallazaMainActivity. Any other result is passed to the listener.
        when (getMainViewModel().backActionResolver.resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as GallazaMainActivity).quizPresenter.execute()
            }

            else -> {
                // Relies on the listener that onAttach stored when the host context implements
                // CaptureStateListener.
                captureStateListener!!.onStateChanged(true)
            }
        }
    }

    /**
     * A null result is ignored. Otherwise the two percentages are posted to the UI thread, and
     * nothing runs if the fragment has no activity.
     */
    override fun onRectangleSizeCalculated(croppingData: Pair<Float, Float>?) {
        if (croppingData == null) {
            return
        }
        val percentageHorizontal = croppingData.first
        val percentageVertical = croppingData.second

        activity?.runOnUiThread {
            updateFaceGuidance(percentageHorizontal, percentageVertical, this)
        }
    }

    /**
     * Only a host that implements CaptureStateListener is stored. Any other host leaves the
     * listener unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SydeVioFragment.CaptureStateListener) {
            this.captureStateListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to the container, as a fragment must when it
        // returns its own view.
        val frameView = inflater.inflate(R.layout.gallaza_document_camera_session_v2, container, false)
        frameView!!.run {
            rootLayout = findViewById(R.id.rootLayout)
            viewFinder = findViewById(R.id.previewView)
            overlayContainer = findViewById(R.id.overlay)
            captureHintView = findViewById(R.id.instructions)
            flashButton = findViewById(R.id.flash)
            backButtonView = findViewById(R.id.back)
            bottomActionButtonsV2 = findViewById(R.id.bottomActionButtons)
            val gallazaMainRootAppBarV2 = findViewById<AppBarLayout>(R.id.appBar)
            // The app bar is raised above its siblings so that the camera preview added to the
            // layout does not cover it.
            gallazaMainRootAppBarV2.bringToFront()
            uploadImageButtonV2 = findViewById(R.id.uploadImgBtn)
            takePhotoFabV2 = findViewById(R.id.fab)
            takePhotoFabIconV2 = findViewById(R.id.fab_no_icon)
            documentTitleV2 = findViewById(R.id.documentTitle)
            backImageDefault = findViewById(R.id.imgSide)
            documentImageView = findViewById(R.id.docImgSide)
            // The base class knows the document frame's image as imageView.
            imageView = documentImageView
            cameraContainer = findViewById(R.id.previewContainer)
            setNegativeCropMargin()
            titleText = findViewById(R.id.titleText)
            cameraContainer!!.visibility = View.VISIBLE
            cropLayout = findViewById(R.id.layoutDocumentFrameResult)
            subtitleText = findViewById(R.id.textDocumentFrameResult)
            // The capture button starts disabled at half alpha. applyUploadStatus later enables it
            // through the delayed runnable.
            takePhotoFabV2.isEnabled = false
            takePhotoFabIconV2.alpha = 0.5f
        }

        return frameView
    }

    /**
     * The dialog is dismissed and the video controller released here, after the base teardown. The
     * scanner's camera session is stopped only if a scanner exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        actionButtonsController?.release()
        scanner?.let { it.cameraSession.stopSession(true) }
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onDestroy - Document")
    }

    override fun onDestroyView() {
        // Pending callbacks are removed before the base teardown, so a delayed enable cannot touch
        // capture-button views after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacks(enableActionButtonRunnable)
        super.onDestroyView()
        releaseCamera()
        // The host must be a GallazaMainActivity, since the cast is unchecked. Clearing the
        // support action bar detaches this fragment's toolbar from the activity.
        val mainActivity: GallazaMainActivity = activity as GallazaMainActivity
        mainActivity.setSupportActionBar(null)
        cameraContainer?.let {
            // Children are removed from the last index down to 0, so each removal leaves the lower
            // indices still valid.
            for (i in it.childCount - 1 downTo 0) {
                if (it.getChildAt(i) != null) {
                    it.removeViewAt(i)
                }
            }
            cameraContainer = null
        }
    }

    /**
     * The listener is dropped so the fragment holds no reference to a detached host.
     */
    override fun onDetach() {
        super.onDetach()
        if (captureStateListener != null) {
            captureStateListener = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Recording stops and the camera is marked not ready, with no capture in progress, before
        // cropping pauses. The view model therefore sees an idle camera while the fragment is
        // paused.
        stopRecording()
        getMainViewModel().setCameraReady(false)
        getMainViewModel().setCaptureInProgress(false)
        getMainViewModel().setProgressVisible(true)
        cameraCroppingViewModel.pauseCropping()
    }

    override fun onResume() {
        super.onResume()
        // Cropping resumes and the capture controls reappear only when the flow manager reports
        // the current step enabled. A missing manager counts as disabled.
        val isStepEnabled = getMainViewModel().gallazaFlowManager?.isStepEnabled(currentStep.name) == true
        if (isStepEnabled) {
            getMainViewModel().setProgressVisible(true)
            titleText?.text = getString(R.string.ID_IDENTIFICATION_ERROR_TRY_LATER)
            cameraCroppingViewModel.resumeCropping()
            imageView.visibility = View.INVISIBLE
            childView()?.visibility = View.INVISIBLE
            takePhotoFabV2.visibility = View.VISIBLE
            takePhotoFabIconV2.visibility = View.VISIBLE
        }
        // Progress is hidden at the end whatever the branch, so the true set just above is
        // overwritten within the same call.
        getMainViewModel().setProgressVisible(false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers registered below use viewLifecycleOwner, so they stop when the view is
        // destroyed, even if the fragment itself lives on.
        getMainViewModel().setInstructionsShown(true)

        actionButtonsController = InstructionVideoController(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            getMainViewModel(),
            loggingHandler,
        )
        takePhotoFabV2.bind { onTakePicturePressed(this) }
        uploadImageButtonV2.bind { checkPermissions() }
        flashButton?.bind(ToggleFlashOnClick(this))
        captureHintView?.visibility = View.VISIBLE
        titleText?.visibility = View.VISIBLE
        getMainViewModel().visibilityLiveData.observe(viewLifecycleOwner, SetVisibilityAction(this))
        // The upload-state observers are registered before the step-state observer.
        // renderDocumentState then runs on the first step emission and applies the titles and
        // upload flags.
        observeUploadEnabled()
        getMainViewModel().currentStepLiveData.observe(viewLifecycleOwner) { uiState ->
            renderDocumentState(this, uiState)
        }
        observeRecordingState()

        // the watermark is shown only for partners that are not white-labeled
        val displayStyle = getMainViewModel().gallazaFlowManager?.partnerInfo
        // A missing flow manager or partner info gives null, which is not false, so no watermark
        // is added in that case.
        if (displayStyle?.isSdkWhiteLabeled == false) {
            overlayImage = ImageView(requireContext()).apply {
                setImageResource(R.drawable.gallaza_gallaza_logo_watermark)
            }

            // The logo is positioned only after layout, because its top margin depends on the root
            // view's measured height.
            getView()?.doOnLayout { laidOutView ->
                val gallazaWatermarkLogoWidth = DensityUtils.dpToPx(100)
                val gallazaWatermarkLogoHeight = DensityUtils.dpToPx(50)

                val gallazaLogoParams = LinearLayout.LayoutParams(gallazaWatermarkLogoWidth, gallazaWatermarkLogoHeight).apply {
                    val topMarginHeight = DensityUtils.dpToPx(58)
                    // Example: with a measured height of 2000 px and a density of 2, 58 dp is 116
                    // px, so the top margin is 1700 - 116 = 1584 px.
                    val topMargin = (laidOutView.measuredHeight * 0.85).toInt() - topMarginHeight
                    setMargins(DensityUtils.dpToPx(8), topMargin, 0, 0)
                }

                overlayImage?.apply {
                    layoutParams = gallazaLogoParams
                    // An imageAlpha of 130 out of 255 draws the logo at about half opacity.
                    // updateFaceGuidance separately toggles the view alpha between 0 and 1.
                    imageAlpha = 130
                }

                rootLayout.addView(overlayImage)
            }
        }

        // The back action is resolved here to pick the icon. handleBackAction resolves it again on
        // each press.
        val backActionReason: HandleBackActionFromCameraSessionEnum = getMainViewModel().backActionResolver.resolveBackAction()
        if (backActionReason == HandleBackActionFromCameraSessionEnum.CloseSDK) {
            backImageDefault.setImageResource(R.drawable.ic_close)
        }
    }

    /**
     * Two sources feed the controls. The cropping view model's button state tints the capture
     * button and times when it is enabled, and the main view model's flag enables uploads. A null
     * upload flag is ignored.
     */
    private fun observeUploadEnabled() {
        cameraCroppingViewModel.buttonState.observe(viewLifecycleOwner) { status ->
            applyUploadStatus(this, status)
        }
        getMainViewModel().uploadEnabledLiveData().observe(viewLifecycleOwner) { enable ->
            if (enable != null) {
                uploadImageButtonV2.isEnabled = enable
            }
        }
    }

    private fun checkPermissions() {
        // Both flags set for a step with texts shows the missing-permission dialog, whose OK
        // button opens the PDF picker and whose Cancel button opens the image picker.
        if (currentStep is IdentificationStep.StepWithTexts && shouldShowPermissionRationale && isPermissionPermanentlyDenied) {
            alertDialog = DialogCreator.createDialog(
                DialogBuilders.buildDialogBuilder(
                    requireContext(),
                    R.string.ID_PERMISSIONS_MISSING_TITLE,
                    R.string.ID_PERMISSIONS_MISSING_ALERT_BODY,
                    R.string.ID_OK,
                    R.string.ID_CANCEL,
                    settingsAction,
                    cancelAction
                )
            )

            alertDialog?.show()
        } else if (currentStep is IdentificationStep.StepWithTexts && shouldShowPermissionRationale && !isPermissionPermanentlyDenied) {
            // Only the PDF flag set opens the PDF picker with 104. Any other case, including steps
            // that are not StepWithTexts, opens the image picker with 103.
            getMainViewModel().getDocumentPicker()?.launchPdfPicker(this, 104)
        } else {
            getMainViewModel().getDocumentPicker()?.launchImagePicker(this, 103)
        }
    }

    /**
     * Cancel dismisses the dialog and falls back to the image picker.
     */
    private val cancelAction: (DialogInterface, Int) -> Unit = { dialog, _ ->
        dialog.dismiss()
        requestCameraPermission()
    }

    /**
     * OK dismisses the dialog and, through openPermissionSettings, opens the PDF picker.
     */
    private val settingsAction: (DialogInterface, Int) -> Unit = { dialog, _ ->
        dialog.dismiss()
        openPermissionSettings()
    }

    private fun openPermissionSettings() {
        getMainViewModel().getDocumentPicker()?.launchPdfPicker(this, 104)
    }

    /**
     * Only SimpleStep changes the title. A retryable step asks for capture first, then an enabled
     * step gets the try-later text, and any other simple step gets the unsupported text.
     */
    private fun updateInstructionText() {
        val uiState = getMainViewModel().currentStepLiveData.value!!
        val currentStepEnabled: IdentificationStep = currentStep

        when (currentStepEnabled) {
            is IdentificationStep.SimpleStep -> {
                val isRetryStep = cameraCroppingViewModel.isStepRetryable(currentStepEnabled)

                if (isRetryStep) {
                    titleText?.text = getString(R.string.ID_CAPTURE_DOCUMENT)
                } else if (getMainViewModel().gallazaFlowManager?.isStepEnabled(currentStepEnabled.name) == true) {
                    titleText?.text = getString(R.string.ID_IDENTIFICATION_ERROR_TRY_LATER)
                } else {
                    titleText?.text = getString(R.string.ID_STEP_UNSUPPORTED_ERROR)
                }
            }
            else -> {}
        }
    }

    private fun requestCameraPermission() {
        getMainViewModel().getDocumentPicker()?.launchImagePicker(this, 103)
    }

    /** The step also takes a PDF (its UI state's canUploadPDFAdditionalStep); read by checkPermissions. */
    private var shouldShowPermissionRationale = false

    /** The step also takes a picked picture (canUploadPictureAdditionalStep); read by checkPermissions. */
    private var isPermissionPermanentlyDenied = false

    private fun setAnalysisPaused(canUploadPdf: Boolean) {
        shouldShowPermissionRationale = canUploadPdf
    }

    private fun setCaptureStarted(canUploadPicture: Boolean) {
        isPermissionPermanentlyDenied = canUploadPicture
    }

    companion object {

        /**
         * Runs on every currentStepLiveData emission, and a null state leaves the screen
         * unchanged.
         */
        private fun renderDocumentState(fragment: SydeVioFragment2, uiState: CurrentStepUIViewModel?) {
            if (uiState == null) {
                return
            }
            // The instruction title is set first, so the additional-step branch below can
            // overwrite titleText with the step's description.
            fragment.updateInstructionText()

            when (val cameraSessionTitle = uiState.cameraSessionTitleV2) {
                is StepTextViewModel.StepDefinedResTextViewModel -> {
                    fragment.documentTitleV2.text = fragment.resources.getString(cameraSessionTitle.resTitle)
                }

                is StepTextViewModel.StepNotDefinedTextViewModel -> {
                    fragment.documentTitleV2.text = cameraSessionTitle.customFormattedUnknownStepTitle
                }

                is StepTextViewModel.StepDefinedAdditionalTextViewModel -> {
                    fragment.documentTitleV2.setText(cameraSessionTitle.resTitle)
                    fragment.titleText?.text = cameraSessionTitle.resDescriptionFullPart
                }
            }

            // The frame ratio is applied before the cropping area is adjusted further down.
            fragment.updateAspectRatio(uiState.documentCameraFrameRatio)
            when (fragment.getMainViewModel().getInstructionType(uiState.instructionEnum)) {
                InstructionEnum.INSTRUCTION_NOT_NEEDED -> {
                    fragment.backButtonView?.visibility = View.GONE
                }

                InstructionEnum.FACE_GENERIC, InstructionEnum.DOCUMENT_GENERIC -> {
                    fragment.backButtonView?.visibility = View.VISIBLE
                }

                else -> {}
            }

            // The cropping area is adjusted against the bottom action buttons after the ratio
            // change, and rectangleEnabled follows the state's rectangle flag.
            fragment.cameraCroppingViewModel.postAdjustCroppingArea(fragment.view, fragment.bottomActionButtonsV2)
            fragment.rectangleEnabled = uiState.isRectangleVisibleInCamera

            // The flags are stored on each emission, so checkPermissions always uses those of the
            // latest step state.
            fragment.setAnalysisPaused(uiState.canUploadPDFAdditionalStep)
            fragment.setCaptureStarted(uiState.canUploadPictureAdditionalStep)
            // View visibility is changed only while the fragment is attached to an activity. The
            // flags above and the listeners below are set either way.
            if (fragment.activity != null) {
                if (uiState.shouldShowUploadButton) {
                    fragment.uploadImageButtonV2.visibility = View.VISIBLE
                } else {
                    fragment.uploadImageButtonV2.visibility = View.GONE
                }

                if (uiState.isRectangleVisibleInCamera) {
                    fragment.childView()?.visibility = View.VISIBLE
                    fragment.imageView.visibility = View.VISIBLE
                } else {
                    fragment.childView()?.visibility = View.INVISIBLE
                    fragment.imageView.visibility = View.INVISIBLE
                }

                val isStepAlreadyEnabled = fragment.getMainViewModel().gallazaFlowManager?.isStepEnabled(uiState.currentStep) == true
                if (isStepAlreadyEnabled) {
                    fragment.captureManager?.hideOverlays()
                }
            }

            // Click handlers are bound again on each emission, so each emission's binding replaces
            // the one before it.
            fragment.backImageDefault.setOnClickListener { forwardBackPress(fragment) }
            fragment.captureHintView?.bind(ShowInstructionsOnClick(fragment))
            fragment.backButtonView?.bind(SwitchCameraOnClick(fragment))
        }

        /**
         * The button is tinted as disabled before the activity check, so the tint changes even
         * when no capture follows.
         */
        internal fun onTakePicturePressed(fragment: SydeVioFragment2) {
            ImageViewCompat.setImageTintList(
                fragment.takePhotoFabIconV2,
                ColorStateList.valueOf(ContextCompat.getColor(fragment.takePhotoFabIconV2.context, R.color.disabled_missing_icon_with_success_flow))
            )
            fragment.takePhotoFabV2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.disabled))
            if (fragment.activity == null) {
                return
            }
            fragment.loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "takePicturePressed - ${fragment.currentStep.name}")
            fragment.capturePhoto()
        }

        private fun forwardBackPress(h: SydeVioFragment2) {
            h.handleBackAction()
        }

        /**
         * Posted by applyUploadStatus 2000 ms after taking a photo becomes allowed. It restores
         * full alpha and enables the button.
         */
        private fun enableActionButton(h: SydeVioFragment2) {
            h.takePhotoFabV2.isEnabled = true
            h.takePhotoFabIconV2.alpha = 1.0f
        }

        /**
         * The checks run in order, so both-over wins over single-axis hints. Example: 0.4
         * horizontal and 0.01 vertical passes only the horizontal check and shows the H message.
         * Any hint shows cropLayout and hides the watermark, while values within both limits hide
         * cropLayout and show the watermark.
         */
        private fun updateFaceGuidance(percentageHorizontal: Float, percentageVertical: Float, fragment: SydeVioFragment2) {
            when {
                percentageHorizontal > 0.341f && percentageVertical > 0.038f -> {
                    fragment.subtitleText?.text = fragment.activity?.getString(R.string.ID_MC_ALIGN_DOC_B)
                    fragment.cropLayout?.visibility = View.VISIBLE
                    fragment.overlayImage?.alpha = 0.0f
                }

                percentageHorizontal > 0.341f -> {
                    fragment.subtitleText?.text = fragment.activity?.getString(R.string.ID_MC_ALIGN_DOC_H)
                    fragment.cropLayout?.visibility = View.VISIBLE
                    fragment.overlayImage?.alpha = 0.0f
                }

                percentageVertical > 0.038f -> {
                    fragment.subtitleText?.text = fragment.activity?.getString(R.string.ID_MC_ALIGN_DOC_V)
                    fragment.cropLayout?.visibility = View.VISIBLE
                    fragment.overlayImage?.alpha = 0.0f
                }

                else -> {
                    fragment.cropLayout?.visibility = View.INVISIBLE
                    fragment.overlayImage?.alpha = 1.0f
                }
            }
        }

        /**
         * A null status changes nothing. The same colour resource is used for the icon tint and
         * the button colour filter, so both switch together.
         */
        private fun applyUploadStatus(fragment: SydeVioFragment2, status: ButtonsState?) {
            status?.let {
                if (status.nextButtonEnabled) {
                    fragment.takePhotoFabV2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.success))
                } else {
                    fragment.takePhotoFabV2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.disabled))
                }
                val colorRes: Int = when (status.nextButtonEnabled) {
                    true -> {
                        R.color.selection_area_color
                    }

                    false -> {
                        R.color.disabled_missing_icon_with_success_flow
                    }
                }
                ImageViewCompat.setImageTintList(
                    fragment.takePhotoFabIconV2,
                    ColorStateList.valueOf(ContextCompat.getColor(fragment.takePhotoFabIconV2.context, colorRes))
                )
                fragment.takePhotoFabV2.setColorFilter(ContextCompat.getColor(fragment.requireContext(), colorRes))
                if (status.takePhotoButtonStateEnabled) {
                    // Capture is re-enabled 2000 ms after taking a photo becomes allowed. Otherwise it is
                    // disabled at once with the same half alpha set in onCreateView.
                    fragment.delayHandler.removeCallbacks(fragment.enableActionButtonRunnable)
                    fragment.delayHandler.postDelayed(fragment.enableActionButtonRunnable, 2000)
                } else {
                    fragment.delayHandler.removeCallbacks(fragment.enableActionButtonRunnable)
                    fragment.takePhotoFabIconV2.alpha = 0.5f
                    fragment.takePhotoFabV2.isEnabled = false
                }
            }
        }
    }
}
