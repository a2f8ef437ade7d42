/*
 * Shows a captured document photo or a selected file for review, then lets the user continue,
 * retake or go back. Successful session results from cameraCroppingViewModel are posted to the
 * main handler and routed by onCaptureStateChanged. That method stores the image or file in
 * croppingState before onFreshImageReady or showSelectedFile sizes the preview and fades it in.
 * Continue and the dialog's next action submit the photo stored for the current step, which
 * stepState keeps current. Pending handler posts are dropped in onDestroyView, so no delayed step
 * touches a destroyed view.
 */
package app.sydevio

import com.gallaza.gallazaSdk.R
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import camera.upload.BackActionResolver
import buttonanimation.fadeIn
import app.camerasession.state.CameraSessionResult
import app.camerasession.state.PhotoValidationStep
import app.capture2.CaptureMode
import captureresult.CaptureResult
import app.identification.titles.PhotoResultDetailsCardTitlesViewModel
import ui.click.ClickBinder
import clicks.bindImageClick
import com.github.ybq.android.spinkit.SpinKitView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import app.gallaza.ui.GallazaDialogPresenter
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import events.Event
import events.ObserverWrapper
import events.observeEvent
import app.support.FileUtils
import gallaza.instructions.PhotoDialogController
import app.results.ui.fadeInView

/**
 * Handles documents (non-face) photo capture.
 */
internal class SydeVioFragment : GallazaCaptureFragment() {

    /**
     * These three are lateinit and are assigned in onCreateView, so touching them before that
     * throws; the nullable views below are only reached through safe calls.
     */
    private lateinit var retakeButtonTextViewV2: TextView
    private lateinit var documentCardViewV2: CardView
    private lateinit var documentPhotoImageViewV2: ImageView
    private var rootLayout: ConstraintLayout? = null
    
    private var statusTextView: TextView? = null
    private var statusIconView: ImageView? = null
    private var statusCard: CardView? = null
    private var overlayCard: CardView? = null
    private var subtitleTextView: TextView? = null
    private var hintCard: CardView? = null
    private var fileNameTextView: TextView? = null
    private var loadingSpinner: com.github.ybq.android.spinkit.SpinKitView? = null

    /**
     * When true and the image was not uploaded, the preview is shown at once and sized 1250 ms
     * later; otherwise it is made clickable instead.
     */
    private var autoCaptureEnabled = true
    /**
     * Bound to the main looper, so every posted runnable here runs on the UI thread; onDestroyView
     * clears its queue.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getBackPressedCallback() = backPressedCallback

    /**
     * Enabled from construction, so system back always goes through handleBackAction, the same
     * path as the on-screen back image.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackAction()
        }
    }

    /**
     * Inflates the layout and binds every view field, including inherited ones such as backImage,
     * continueButton and retakeButton that onViewCreated then wires up.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_document_photo_result_v2, container, false).apply {
        documentPhotoImageViewV2 = findViewById(R.id.document_photo_image_v2)
        documentCardViewV2 = findViewById(R.id.document_card_v2)
        retakeButtonTextViewV2 = findViewById(R.id.retake_button_text_v2)
        backImage = findViewById(R.id.back_image)
        continueButton = findViewById(R.id.continue_button_v2)
        retakeButton = findViewById(R.id.retake_button)
        rootLayout = findViewById(R.id.root_document_fragment)
        loadingSpinner = findViewById(R.id.spin_kit_v2)
        statusTextView = findViewById(R.id.photo_status)
        statusIconView = findViewById(R.id.photo_icon)
        subtitleTextView = findViewById(R.id.photo_subtitle)
        overlayCard = findViewById(R.id.photo_status_overlay_card)
        statusCard = findViewById(R.id.photo_status_card)
        hintCard = findViewById(R.id.photo_hint_card)
        fileNameTextView = findViewById(R.id.selected_file_name_tv)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both dialog helpers need the view lifecycle owner, so they can only be built here and
        // not in onCreateView.
        sessionResource = PhotoDialogController(
            context = requireContext(),
            viewLifecycleOwner = viewLifecycleOwner,
            layoutInflater = layoutInflater,
            gallazaMainViewModel = mainViewModel,
        )
        frameProcessor = GallazaDialogPresenter(
            gallazaMainViewModel = mainViewModel,
            view = view,
            viewLayoutInflater = layoutInflater,
            viewLifecycleOwner = viewLifecycleOwner,
            context = requireContext(),
        )

        hintCard?.visibility = View.INVISIBLE
        backImage.setOnClickListener { onBackButtonClicked() }
        ClickBinder.bind(retakeButton) { retake() }
        // Continue submits the photo stored under the current step's name, always with analysis
        // not skipped.
        ClickBinder.bind(continueButton) { submitCapturedImage(croppingState.getPhotoForStep(currentStep.name), croppingState.cropEnabled, SkipAnalysisEnum.NotSkip) }

        retakeButton.fadeIn()
        retakeButtonTextViewV2.fadeIn()
        continueButton.fadeIn()

        // Keeps currentStep current, because continue, retake, the dialog callbacks and back
        // logging all read its name at click time.
        mainViewModel.stepState.observe(viewLifecycleOwner) { step -> currentStep = step }
        cameraCroppingViewModel.cameraSessionResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is CaptureResult.Success<*>) {
                // Posting defers handling to a later main-looper turn; only Success results get
                // here, which the runnable's unchecked cast relies on.
                mainHandler.post(PhotoResultRunnable(this, result))
            }
        }
        cameraCroppingViewModel.frameLiveData.observe(viewLifecycleOwner) { onFreshImageReady(it) }

        // Safe to assert non-null because frameProcessor was assigned a few lines above.
        frameProcessor!!.observeState()
        observeEvent(mainViewModel.closeEvent, viewLifecycleOwner) { onCloseEventCalled() }

        sessionResource?.observeResults(
            onNextClick = { stepType, skipAnalysisEnum ->
                if (stepType is PhotoValidationStep.Liveness) {
                    // A liveness step also hides the flow controller's error before the photo is
                    // submitted.
                    mainViewModel.flowController?.hideError()
                }
                submitCapturedImage(croppingState.getPhotoForStep(currentStep.name), croppingState.cropEnabled, skipAnalysisEnum)
                mainViewModel.photoSubmittedEvent.value = Event(true)
            },
            onRetakeClick = {
                mainViewModel.retakeStepEvent.value = Event(currentStep.name)
                retake()
            },
        )
    }

    /** The flow moved on from this photo: no dialog of this screen stays over the next one. */
    private fun onCloseEventCalled() {
        sessionResource?.dismissDialogs()
        frameProcessor?.dismissDialog()
    }

    override fun resetCapture() {
        super.resetCapture()
        // The drawing cache bitmap is recycled only if present and not already recycled, so a
        // second reset does not recycle it again.
        val drawable = documentPhotoImageViewV2.drawingCache
        if (drawable != null && !drawable.isRecycled) {
            drawable.recycle()
        }
    }

    override fun onDestroyView() {
        frameProcessor?.dismissDialog()
        frameProcessor = null
        // Drops the delayed preview sizing and file display posts, so none of them runs against
        // views that no longer exist.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        (activity as GallazaMainActivity).setSupportActionBar(null)
    }

    /**
     * An image result and a PDF result each clear the other kind's fields in croppingState, so it
     * holds only one kind of capture at a time.
     */
    internal fun onCaptureStateChanged(result: CameraSessionResult?) {
        when (result) {
            is CameraSessionResult.ImageResult -> {
                croppingState.photoUri = null
                croppingState.croppedBitmap = result.documentImage
                croppingState.originalPhoto = result.fullImage
                // cropEnabled mirrors whether the image was uploaded, and it also picks the
                // delayed-layout branch below.
                croppingState.cropEnabled = result.isImageUploaded
                if (autoCaptureEnabled && !croppingState.cropEnabled) {
                    documentPhotoImageViewV2.setImageBitmap(croppingState.croppedBitmap)
                    // The bitmap is shown at once, while sizing and fade-in wait 1250 ms.
                    mainHandler.postDelayed(
                        {
                            onFreshImageReady(result)
                        },
                        1250,
                    )
                } else {
                    documentPhotoImageViewV2.setImageBitmap(croppingState.croppedBitmap)
                    // In this branch no delayed sizing is scheduled here; the image only gains a
                    // click handler, whose save callback does nothing.
                    documentPhotoImageViewV2.bindImageClick(saveImageBackHandle = { _, _ -> })
                }

                val quality = result.evviViaResult
                if (quality != null) {
                    val (blur, glare) = quality
                    // Skipped when the fragment has no activity, so the status card keeps its
                    // previous look.
                    activity?.runOnUiThread {
                        applyQualityFeedback(blur, glare)
                    }
                }
            }

            is CameraSessionResult.PdfResult -> {
                croppingState.croppedBitmap = null
                croppingState.originalPhoto = null
                statusTextView?.setText(R.string.document_id_showcasing)
                croppingState.photoUri = result.uri
                val fileUri = result.uri
                // The context is read now, when the result arrives, and passed along, so the
                // delayed call does not read it after detachment; showSelectedFile still checks
                // isAdded.
                val fileContext = context
                mainHandler.postDelayed({ showSelectedFile(fileContext, fileUri) }, 1250)
            }

            // The method accepts null and ignores it.
            null -> Unit
        }
    }

    /**
     * The first matching branch wins and every branch uses the same green styling; only the text
     * differs. For example, blur 0.5 and glare 0.01 picks the hold-parcel text. With blur 0.2 and
     * glare 0.01, no branch matches and the status view is left unchanged.
     */
    private fun applyQualityFeedback(blur: Float, glare: Float) {
        when {
            blur > 0.341f && glare > 0.038f -> {
                statusTextView?.text = activity?.getString(R.string.document_id_handle_carefully)
                statusIconView?.setImageResource(R.drawable.ic_doc_check_green)
                statusIconView?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.doc_status_green))
                statusCard?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_light))
                statusTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_dark))
            }
            blur > 0.341f -> {
                statusTextView?.text = activity?.getString(R.string.document_id_hold_parcel)
                statusIconView?.setImageResource(R.drawable.ic_doc_check_green)
                statusIconView?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.doc_status_green))
                statusCard?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_light))
                statusTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_dark))
            }
            glare > 0.038f -> {
                statusTextView?.text = activity?.getString(R.string.document_id_handle_carefully_glare)
                statusIconView?.setImageResource(R.drawable.ic_doc_check_green)
                statusIconView?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.doc_status_green))
                statusCard?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_light))
                statusTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.doc_status_green_dark))
            }
        }
    }

    /**
     * Logs the step, then routes by the resolver's answer: CloseSDK runs the activity's
     * quizPresenter, provider selection fires an event, and any other value runs the navigation
     * controller.
     */
    private fun handleBackAction() {
        mainViewModel.loggingHandler.logEvent(
            event = GallazaLoggingTypeEnum.CAMERASESSION.tag,
            message = "onBackPressedResult - ${currentStep.name}",
        )
        val action = (mainViewModel.backActionResolver as BackActionResolver).resolveBackAction()
        when (action) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> (activity as GallazaMainActivity).quizPresenter.execute()
            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> mainViewModel.navigateToProviderSelection().value = Event(true)
            else -> (activity as GallazaMainActivity).navigationController.execute()
        }
    }

    private fun onBackButtonClicked() {
        handleBackAction()
    }

    /**
     * Sizes the preview from the capture geometry, flags auto-captures whose area is not fully
     * visible, then reveals the screen.
     */
    private fun onFreshImageReady(data: CameraSessionResult.ImageResult) {
        val scanMode = data.cameraLibraryEnum
        if (scanMode is CaptureMode.AutoCapture) {
            // The preview is 80% of the fragment's width, with height scaled by the visible area's
            // height/width ratio. For example, a 1000 px wide view and an 800×500 area give a
            // ratio of 0.625, so the preview is 800×500.
            val coords = scanMode.visibleArea
            val height = coords.height().toFloat()
            val width = coords.width()
            val croppedAspectRatio = height / width
            val containerWidth = view?.width?.times(0.8)
            val layoutParams = documentPhotoImageViewV2.layoutParams
            layoutParams?.width = containerWidth!!.toInt()
            layoutParams?.height = (containerWidth!! * croppedAspectRatio).toInt()
            documentPhotoImageViewV2.layoutParams = layoutParams

            // A document not fully in frame cannot be submitted: continue is disabled and dimmed
            // to 0.4, and the status turns red. The front step asks for the card, and any other
            // step asks for the document.
            if (!scanMode.isFullyVisible) {
                continueButton.isEnabled = false
                continueButton.alpha = 0.4f
                overlayCard?.visibility = View.INVISIBLE
                statusTextView?.text = activity?.getString(
                    when (data.currentDocumentStep) {
                        Step.FRONT.jsonName -> R.string.document_id_bring_in_card_arrows
                        else -> R.string.document_id_bring_in_document_arrows
                    },
                )
                statusIconView?.setImageResource(R.drawable.ic_doc_check_red)
                statusIconView?.setColorFilter(ContextCompat.getColor(requireContext(), R.color.doc_status_red))
                statusCard?.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.doc_status_red_bg))
                statusTextView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.doc_status_red_text))
            }
        } else {
            // Without auto capture, the preview takes the detected rectangle's size. For example,
            // left 40 and right 1040 give a width of 1000.
            val documentCoordinates = data.rectangleCoordinates
            val layoutParams = documentPhotoImageViewV2.layoutParams
            layoutParams?.width = documentCoordinates.rectangleRight - documentCoordinates.rectangleLeft
            layoutParams?.height = documentCoordinates.rectangleBottom - documentCoordinates.rectangleTop
            documentPhotoImageViewV2.layoutParams = layoutParams
        }

        documentCardViewV2.setCardBackgroundColor(Color.TRANSPARENT)
        // Tells the view model that the preview is visible, then hides the spinner and fades in
        // the root, the same ending as showSelectedFile.
        cameraCroppingViewModel.onPreviewShown()

        rootLayout?.fadeInView()
        loadingSpinner?.visibility = View.INVISIBLE
    }

    /**
     * Shows a file icon and the file's name in place of a photo preview; it returns early once the
     * fragment is no longer added.
     */
    fun showSelectedFile(context: Context?, fileUri: Uri) {
        if (!isAdded) return
        // The placeholder is set first and restored if name lookup throws, so the label never
        // keeps an earlier file's name.
        fileNameTextView?.text = activity?.getString(R.string.selected_file_name_placeholder)
        context?.let { ctx ->
            try {
                val fileName = FileUtils.getFileName(ctx, fileUri)
                fileNameTextView?.text = fileName
            } catch (e: Exception) {
                fileNameTextView?.text = activity?.getString(R.string.selected_file_name_placeholder)
            }
            documentPhotoImageViewV2.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_selected_file))
        }

        val layoutParams = documentPhotoImageViewV2.layoutParams
        // Layout params are in pixels, so the icon is 700 px tall on any density; the width is
        // left unchanged.
        layoutParams?.height = 700

        documentPhotoImageViewV2.layoutParams = layoutParams
        documentCardViewV2.setCardBackgroundColor(Color.TRANSPARENT)
        cameraCroppingViewModel.onPreviewShown()
        loadingSpinner?.visibility = View.INVISIBLE
        rootLayout?.fadeInView()
    }

    /**
     * Each title is set only when present. A missing second title hides the whole overlay card,
     * since the let returns null only in that case.
     */
    fun showStepLabels(cardTitles: PhotoResultDetailsCardTitlesViewModel) {
        cardTitles.photoResultCardTitle?.let { statusTextView?.text = activity?.getString(it) }
        cardTitles.photoResultCardTitleSecond?.let { subtitleTextView?.text = activity?.getString(it) } ?: run {
            overlayCard?.visibility = View.INVISIBLE
        }
    }

    companion object {
        /** The delayed preview sizing, as the shared dispatch runnable runs it. */
        @JvmStatic
        fun layoutDocumentPreview(data: CameraSessionResult.ImageResult, fragment: SydeVioFragment) =
            fragment.onFreshImageReady(data)

        /** The back button's click, as the shared click dispatcher runs it. */
        @JvmStatic
        fun onBackButtonClicked(fragment: SydeVioFragment) = fragment.onBackButtonClicked()
    }
}
