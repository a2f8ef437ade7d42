package document.capture

import com.gallaza.gallazaSdk.R
import D4.CurrentStepUiViewModel
import D4.StepTextViewModel
import K4.DensityUtils
import Mj.DialogBuilders
import Mj.DialogCreator
import Qh.bind
import Vh.InstructionVideoController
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

class SydeVioFragment2 : SydeVioFragment() {
    private lateinit var rootLayout: CoordinatorLayout
    private lateinit var uploadImageButtonV2: AppCompatImageView
    private lateinit var bottomActionButtonsV2: View
    private lateinit var documentTitleV2: TextView
    private var alertDialog: AlertDialog? = null

    private var overlayImage: ImageView? = null

    private var actionButtonsController: InstructionVideoController? = null

    override fun getBackPressCallback(): OnBackPressedCallback {
        return backPressCallback
    }

    override fun applyScanSettings() {
        super.applyScanSettings()
        updateInstructionText()
    }

    /**
     * Because it is created enabled, every back press is routed to handleBackAction while this
     * callback is registered.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackAction()
        }
    }

    private fun handleBackAction() {
        getMainViewModel().getLoggingHandler()
            .logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onBackPressed - ${getCurrentStep().name}")
        // CloseSDK ends the whole SDK through the host activity, which must be an
        // GallazaMainActivity. Any other result is passed to the listener.
        when (getMainViewModel().getBackActionResolver().resolveBackAction()) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                (activity as GallazaMainActivity).getSdkCloseHandler().execute()
            }

            else -> {
                // callback must be set. It is assigned in onAttach only when the host implements
                // Listener, and onDetach clears it.
                callback!!.onStateChanged(true)
            }
        }
    }

    override fun onCropResult(croppingData: Pair<Float, Float>?) {
        // Null cropping data leaves the current guidance as it is.
        if (croppingData == null) {
            return
        }
        val percentageHorizontal = croppingData.first
        val percentageVertical = croppingData.second

        // Views may only be changed on the main thread. If the fragment has no activity, the
        // update is dropped.
        activity?.runOnUiThread {
            updateFaceGuidance(percentageHorizontal, percentageVertical, this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SydeVioFragment.Listener) {
            this.callback = context
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        frameView = inflater.inflate(R.layout.gallaza_document_camera_session_v2, container, false)
        frameView!!.run {
            rootLayout = findViewById(R.id.rootLayout)
            previewView = findViewById(R.id.previewView)
            overlayLayout = findViewById(R.id.overlay)
            captureHintView = findViewById(R.id.instructions)
            flashButtonView = findViewById(R.id.flash)
            backButtonView = findViewById(R.id.back)
            bottomActionButtonsV2 = findViewById(R.id.bottomActionButtons)
            val gallazaMainRootAppBarV2 = findViewById<AppBarLayout>(R.id.appBar)
            gallazaMainRootAppBarV2.bringToFront()
            uploadImageButtonV2 = findViewById(R.id.uploadImgBtn)
            takePhotoFab = findViewById(R.id.fab)
            takePhotoFabIconV2 = findViewById(R.id.fab_no_icon)
            documentTitleV2 = findViewById(R.id.documentTitle)
            backImageDefault = findViewById(R.id.imgSide)
            documentImageView = findViewById(R.id.docImgSide)
            previewContainer = findViewById(R.id.previewContainer)
            resetCropMargin()
            titleText = findViewById(R.id.titleText)
            previewContainer!!.visibility = View.VISIBLE
            cropLayout = findViewById(R.id.layoutDocumentFrameResult)
            subtitleText = findViewById(R.id.textDocumentFrameResult)
            // Capture starts disabled and only applyUploadStatus enables it, through the delayed
            // enableActionButton.
            takePhotoFab.isEnabled = false
            takePhotoFabIcon.alpha = 0.5f
        }

        return frameView
    }

    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        actionButtonsController?.release()
        getCameraSource()?.let { it.detector.stop() }
        getLoggingHandler()?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onDestroy - Document")
    }

    override fun onDestroyView() {
        // Passing null removes every pending post on the main handler before the view is torn
        // down.
        getMainHandler().removeCallbacksAndMessages(null)
        super.onDestroyView()
        releaseCamera()
        val mainActivity: GallazaMainActivity = activity as GallazaMainActivity
        mainActivity.setSupportActionBar(null)
        previewContainer?.let {
            for (i in 0 until it.childCount) {
                if (it.getChildAt(i) != null) {
                    it.removeViewAt(i)
                }
            }
            previewContainer = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (callback != null) {
            callback = null
        }
    }

    override fun onPause() {
        super.onPause()
        stopRecording()
        getMainViewModel().setCameraReady(false)
        getMainViewModel().setCaptureInProgress(false)
        getMainViewModel().getProgressController().setVisible(true)
        croppingViewModel.pauseCropping()
    }

    override fun onResume() {
        super.onResume()
        // Progress is shown only for an enabled step, and then hidden on every resume whatever the
        // step. onPause sets it visible again.
        val isStepEnabled = getMainViewModel().getUserDetails()?.isStepEnabled(getCurrentStep().name) == true
        if (isStepEnabled) {
            getMainViewModel().getProgressController().show()
            titleText?.text = getString(R.string.ID_IDENTIFICATION_ERROR_TRY_LATER)
            croppingViewModel.resumeCropping()
            getDocumentFrame().visibility = View.INVISIBLE
            getPreviewChild()?.visibility = View.INVISIBLE
            takePhotoFab.visibility = View.VISIBLE
            takePhotoFabIcon.visibility = View.VISIBLE
        }
        getMainViewModel().getProgressController().hide()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This marks the instructions as shown as soon as the view is created.
        getMainViewModel().setInstructionsShown(true)

        actionButtonsController = InstructionVideoController(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            getMainViewModel(),
            getLoggingHandler(),
        )
        takePhotoFab.bind { onTakePicturePressed(this) }
        uploadImageButtonV2.bind { checkPermissions() }
        flashButtonView?.bind(ToggleFlashOnClick(this))
        captureHintView?.visibility = View.VISIBLE
        titleText?.visibility = View.VISIBLE
        getMainViewModel().visibilityLiveData.observe(viewLifecycleOwner, SetVisibilityAction(this))
        observeUploadEnabled()
        getMainViewModel().captureStateLiveData.observe(viewLifecycleOwner) { uiState ->
            renderDocumentState(this, uiState)
        }
        observeCameraState()

        // the watermark is shown only for partners that are not white-labeled
        val displayStyle = getMainViewModel().getUserDetails()?.partnerInfo
        // Comparing with false also skips the watermark when partnerInfo or the user details are
        // null, so it appears only when isSdkWhiteLabeled is explicitly false.
        if (displayStyle?.isSdkWhiteLabeled == false) {
            overlayImage = ImageView(requireContext()).apply {
                setImageResource(R.drawable.gallaza_gallaza_logo_watermark)
            }

            // This waits for layout so measuredHeight is known. For example, a height of 2000 px
            // gives a top margin of 1700 px minus dp(58).
            getView()?.doOnLayout { laidOutView ->
                val gallazaWatermarkLogoWidth = DensityUtils.dp(100)
                val gallazaWatermarkLogoHeight = DensityUtils.dp(50)

                val gallazaLogoParams = LinearLayout.LayoutParams(gallazaWatermarkLogoWidth, gallazaWatermarkLogoHeight).apply {
                    val topMarginHeight = DensityUtils.dp(58)
                    val topMargin = (laidOutView.measuredHeight * 0.85).toInt() - topMarginHeight
                    setMargins(DensityUtils.dp(8), topMargin, 0, 0)
                }

                overlayImage?.apply {
                    layoutParams = gallazaLogoParams
                    // imageAlpha ranges from 0 to 255, so 130 is roughly half opacity.
                    imageAlpha = 130
                }

                rootLayout.addView(overlayImage)
            }
        }

        val backActionReason: HandleBackActionFromCameraSessionEnum = getMainViewModel().getBackActionResolver().resolveBackAction()
        // The back action is resolved once here. When it is CloseSDK, the back image shows a close
        // icon instead.
        if (backActionReason == HandleBackActionFromCameraSessionEnum.CloseSDK) {
            backImageDefault.setImageResource(R.drawable.ic_close)
        }
    }

    private fun observeUploadEnabled() {
        croppingViewModel.getButtonsStateLiveData().observe(viewLifecycleOwner) { status ->
            applyUploadStatus(this, status)
        }
        getMainViewModel().getUploadEnabledLiveData().observe(viewLifecycleOwner) { enable ->
            if (enable != null) {
                uploadImageButtonV2.isEnabled = enable
            }
        }
    }

    private fun checkPermissions() {
        // Only StepWithTexts steps reach the first two branches. With a rationale and a permanent
        // denial, a dialog is shown. With a rationale alone, the PDF picker opens with request
        // 104. Every other case opens the image picker with request 103.
        if (getCurrentStep() is IdentificationStep.StepWithTexts && shouldShowPermissionRationale && isPermissionPermanentlyDenied) {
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
        } else if (getCurrentStep() is IdentificationStep.StepWithTexts && shouldShowPermissionRationale && !isPermissionPermanentlyDenied) {
            getMainViewModel().getDocumentPicker()?.launchPdfPicker(activity, 104)
        } else {
            getMainViewModel().getDocumentPicker()?.launchImagePicker(activity, 103)
        }
    }

    /**
     * Cancel dismisses the dialog and then opens the image picker with request 103.
     */
    private val cancelAction: (DialogInterface, Int) -> Unit = { dialog, _ ->
        dialog.dismiss()
        requestCameraPermission()
    }

    /**
     * OK dismisses the dialog and then calls openPermissionSettings, which opens the PDF picker
     * with request 104.
     */
    private val settingsAction: (DialogInterface, Int) -> Unit = { dialog, _ ->
        dialog.dismiss()
        openPermissionSettings()
    }

    private fun openPermissionSettings() {
        getMainViewModel().getDocumentPicker()?.launchPdfPicker(activity, 104)
    }

    private fun updateInstructionText() {
        // This requires the current-step live data to hold a value, or it throws. Steps that are
        // not SimpleStep leave titleText unchanged.
        val uiState = getMainViewModel().getCurrentStepLiveData().value!!
        val currentStepEnabled: IdentificationStep = uiState.getCurrentStep()

        when (currentStepEnabled) {
            is IdentificationStep.SimpleStep -> {
                val isRetryStep = croppingViewModel.isStepRetryable(currentStepEnabled)

                // A retryable step takes precedence over the enabled check. A step that is neither
                // retryable nor enabled gets the unsupported message.
                if (isRetryStep) {
                    titleText?.text = getString(R.string.ID_CAPTURE_DOCUMENT)
                } else if (getMainViewModel().getUserDetails()?.isStepEnabled(currentStepEnabled.name) == true) {
                    titleText?.text = getString(R.string.ID_IDENTIFICATION_ERROR_TRY_LATER)
                } else {
                    titleText?.text = getString(R.string.ID_STEP_UNSUPPORTED_ERROR)
                }
            }
        }
    }

    private fun requestCameraPermission() {
        getMainViewModel().getDocumentPicker()?.launchImagePicker(activity, 103)
    }

    companion object {

        private fun renderDocumentState(fragment: SydeVioFragment2, uiState: CurrentStepUiViewModel?) {
            if (uiState == null) {
                return
            }
            // This runs before the title switch, so the additional-text branch below overwrites
            // titleText with its description.
            fragment.updateInstructionText()

            when (val cameraSessionTitle = uiState.getCameraSessionTitleV2()) {
                is StepTextViewModel.StepDefinedResTextViewModel -> {
                    fragment.documentTitleV2.text = fragment.resources.getString(cameraSessionTitle.getResTitle())
                }

                is StepTextViewModel.StepNotDefinedTextViewModel -> {
                    fragment.documentTitleV2.text = cameraSessionTitle.getCustomFormattedUnknownStepTitle()
                }

                is StepTextViewModel.StepDefinedAdditionalTextViewModel -> {
                    fragment.documentTitleV2.setText(cameraSessionTitle.getResTitle())
                    fragment.titleText?.text = cameraSessionTitle.getResDescriptionFullPart()
                }
            }

            fragment.setAspectRatio(uiState.getDocumentCameraFrameRatio())
            // Instructions not listed here leave the back button's visibility as it was.
            when (fragment.getMainViewModel().resolveInstruction(uiState.getInstructionEnum())) {
                InstructionEnum.INSTRUCTION_NOT_NEEDED -> {
                    fragment.backButtonView?.visibility = View.GONE
                }

                InstructionEnum.FACE_GENERIC, InstructionEnum.DOCUMENT_GENERIC -> {
                    fragment.backButtonView?.visibility = View.VISIBLE
                }

                else -> {}
            }

            // The cropping area is recalculated against the bottom action buttons on every state
            // update.
            fragment.croppingViewModel.postAdjustCroppingArea(fragment.view, fragment.bottomActionButtonsV2)
            fragment.setRectangleEnabled(uiState.getIsRectangleVisibleInCamera())

            fragment.setAnalysisPaused(uiState.getCanUploadPDFAdditionalStep())
            fragment.setCaptureStarted(uiState.getCanUploadPictureAdditionalStep())
            // Visibility updates are skipped when detached, but the click listeners below are
            // rebound either way.
            if (fragment.activity != null) {
                if (uiState.getShouldShowUploadButton()) {
                    fragment.uploadImageButtonV2.visibility = View.VISIBLE
                } else {
                    fragment.uploadImageButtonV2.visibility = View.GONE
                }

                if (uiState.getIsRectangleVisibleInCamera()) {
                    fragment.getPreviewChild()?.visibility = View.VISIBLE
                    fragment.getDocumentFrame().visibility = View.VISIBLE
                } else {
                    fragment.getPreviewChild()?.visibility = View.INVISIBLE
                    fragment.getDocumentFrame().visibility = View.INVISIBLE
                }

                // Overlays are hidden whenever the user details report the current step as
                // enabled.
                val isStepAlreadyEnabled = fragment.getMainViewModel().getUserDetails()?.isStepEnabled(uiState.getCurrentStepName()) == true
                if (isStepAlreadyEnabled) {
                    fragment.getLensFacingHandler()?.hideOverlays()
                }
            }

            fragment.backImageDefault.setOnClickListener { forwardBackPress(fragment) }
            fragment.captureHintView?.bind(ShowInstructionsOnClick(fragment))
            fragment.backButtonView?.bind(SwitchCameraOnClick(fragment))
        }

        /**
         * The fab is greyed before the activity check, so a press while detached still changes its
         * colour without taking a photo.
         */
        private fun onTakePicturePressed(fragment: SydeVioFragment2) {
            ImageViewCompat.setImageTintList(
                fragment.takePhotoFabIcon,
                ColorStateList.valueOf(ContextCompat.getColor(fragment.takePhotoFabIcon.context, R.color.disabled_missing_icon_with_success_flow))
            )
            fragment.takePhotoFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.disabled))
            if (fragment.activity == null) {
                return
            }
            // The press is logged before takePhoto, so it is recorded even if capture fails.
            fragment.getLoggingHandler()?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "takePicturePressed - ${fragment.getCurrentStep().name}")
            fragment.takePhoto()
        }

        private fun forwardBackPress(h: SydeVioFragment2) {
            h.handleBackAction()
        }

        private fun enableActionButton(h: SydeVioFragment2) {
            h.takePhotoFab.isEnabled = true
            h.takePhotoFabIcon.alpha = 1.0f
        }

        private fun updateFaceGuidance(percentageHorizontal: Float, percentageVertical: Float, fragment: SydeVioFragment2) {
            when {
                // The order of these branches matters: both limits exceeded must be checked first,
                // so the later branches only see one limit exceeded. For example, (0.40, 0.05)
                // shows ALIGN_DOC_B, (0.40, 0.01) shows ALIGN_DOC_H, (0.20, 0.05) shows
                // ALIGN_DOC_V, and (0.20, 0.01) hides the hint.
                percentageHorizontal > 0.341f && percentageVertical > 0.038f -> {
                    fragment.subtitleText?.text = fragment.activity?.getString(R.string.ID_MC_ALIGN_DOC_B)
                    fragment.cropLayout?.visibility = View.VISIBLE
                    // The watermark is hidden while an alignment hint is shown and restored in the
                    // else branch. When overlayImage was never created, these calls do nothing.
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

        private fun applyUploadStatus(fragment: SydeVioFragment2, status: ButtonsState?) {
            status?.let {
                if (status.isNextButtonEnabled) {
                    fragment.takePhotoFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.success))
                } else {
                    fragment.takePhotoFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.disabled))
                }
                // The icon colour follows the same enabled flag as the fab background set above.
                val colorRes: Int = when (status.isNextButtonEnabled) {
                    true -> {
                        R.color.selection_area_color
                    }

                    false -> {
                        R.color.disabled_missing_icon_with_success_flow
                    }
                }
                ImageViewCompat.setImageTintList(
                    fragment.takePhotoFabIcon,
                    ColorStateList.valueOf(ContextCompat.getColor(fragment.takePhotoFabIcon.context, colorRes))
                )
                // This is applied after the tint list, using the same colorRes chosen for the
                // icon.
                fragment.takePhotoFab.setColorFilter(colorRes)
                if (status.isRetakeButtonEnabled) {
                    // Capture is re-enabled 2000 ms after retake becomes allowed. Otherwise it is
                    // disabled at once with the same half alpha set in onCreateView.
                    fragment.delayHandler.postDelayed({ enableActionButton(fragment) }, 2000)
                } else {
                    fragment.takePhotoFabIcon.alpha = 0.5f
                    fragment.takePhotoFab.isEnabled = false
                }
            }
        }
    }
}
