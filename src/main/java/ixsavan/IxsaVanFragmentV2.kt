package ixsavan

import captureresult.CaptureResult.Empty
import captureresult.CaptureResult.Success
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.github.ybq.android.spinkit.SpinKitView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import app.camerasession.state.CameraSessionResult
import app.cropping.CroppingState
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import camera.upload.BackActionResolver
import gallaza.instructions.PhotoDialogController
import photo.BitmapPhoto
import ui.click.ClickBinder
import ui.animation.ViewFader
import events.Event
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Shows a captured photo for review, with its confirm, retake and back actions; results arrive via
 * cameraCroppingViewModel and reach the screen after fixed delays.
 */
open class IxsaVanFragmentV2 : BaseCaptureFragment() {

    private lateinit var retakeButtonTextViewV2: TextView
    internal var previewCard: CardView? = null
    internal lateinit var contentHolder: ConstraintLayout

    private var progressView: SpinKitView? = null

    private var hiddenCard: CardView? = null

    /**
     * Its pending callbacks are cleared in onDestroy, while postHandler's are cleared earlier, in
     * onDestroyView.
     */
    internal var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs the delayed showCapturedPhoto; onDestroyView clears it so no queued display touches
     * views that are gone.
     */
    private val postHandler = Handler(Looper.getMainLooper())

    internal var resetRunnable = Runnable { showPreviewCard() }

    /** The main view model and the capture's cropping state, under the names this screen uses. */
    internal val mainViewModel: GallazaMainViewModel get() = gallazaMainViewModel
    private val croppingState: CroppingState get() = baseCameraResultViewModel

    /**
     * Marks the capture as done, clears the stored result, and puts the bitmap in the result view,
     * first setting null so the old image is dropped before the new one is set.
     */
    private fun showCapturedPhoto(bitmap: Bitmap?) {
        mainViewModel.setFaceCaptured(true)
        cameraCroppingViewModel.clearCaptureResult()
        mainViewModel.setCaptureVisible(true)
        imageViewResult.setImageBitmap(null)
        imageViewResult.setImageBitmap(bitmap)
        // As on the document's review: the shown photo turns its continue and retake on.
        cameraCroppingViewModel.onPreviewShown()

        progressView?.visibility = View.INVISIBLE

        // cropEnabled holds isImageUploaded from processImageResult. When it is true, the content
        // is shown on a white card (-1 is opaque white as an ARGB int). Otherwise card sizing is
        // queued with post so it runs after the image view has its new bitmap.
        if (croppingState.cropEnabled) {
            contentHolder.visibility = View.VISIBLE
            previewCard?.setCardBackgroundColor(-1)
        } else {
            imageViewResult.post { CardSizeAction(this)() }
        }
    }

    private fun showPreviewCard() {
        previewCard?.visibility = View.VISIBLE
    }

    /**
     * Suspends for as long as its coroutine lives, collecting results; it is launched in the view
     * lifecycle scope, so destroying the view cancels it.
     */
    internal suspend fun observeIdBundle() {
        if (hasExternalCapture()) {
            mainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "Bundle with photo taken")
            // The combined flow emits a pair only when both the path and the result are non-null,
            // and null otherwise; a null pair gives a null result, which the as? cast below drops.
            combine(
                cameraCroppingViewModel.getPath(),
                cameraCroppingViewModel.cameraResultFlow
            ) { id, result ->
                id?.let { currentId -> result?.let { Pair(currentId, it) } }
            }.collect { pair ->
                val currentResult = pair?.second
                // Only Success values are handled. Their value must be a
                // CameraSessionResult.ImageResult, since any other type makes the cast throw
                // inside the posted callback.
                if (currentResult !is Empty) {
                    (currentResult as? Success<*>)?.let {
                        // Each Success emission posts its own delayed call, 750 ms after it
                        // arrives.
                        Handler(Looper.getMainLooper()).postDelayed({
                            processImageResult(it.value as CameraSessionResult.ImageResult)
                        }, 750L)
                    }
                }
            }
        } else {
            mainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "Regular photo taken")
            // Without external capture, the result flow alone drives display, and no path is
            // needed.
            cameraCroppingViewModel.cameraResultFlow.collect { result ->
                if (result !is Empty) {
                    (result as? Success<*>)?.let {
                        Handler(Looper.getMainLooper()).postDelayed({
                            processImageResult(it.value as CameraSessionResult.ImageResult)
                        }, 750L)
                    }
                }
            }
        }
    }

    /**
     * Stores the result in the cropping state, then queues display 1250 ms later, so a photo
     * appears about 2000 ms after its result is emitted.
     */
    private fun processImageResult(result: CameraSessionResult.ImageResult) {
        croppingState.croppedBitmap = result.documentImage

        // originalPhoto is set only when fullImage has a bitmap, and is otherwise null.
        croppingState.originalPhoto = result.fullImage?.bitmap?.let { bitmap ->
            result.fullImage?.let { it.copy(bitmap = bitmap) }
        }

        croppingState.cropEnabled = result.isImageUploaded

        // Images that were not uploaded are mirrored horizontally before display
        val bitmapToShow = if (result.isImageUploaded) {
            croppingState.croppedBitmap
        } else {
            // postScale(-1, 1) about the centre flips x. For a 400 px wide image the pivot is 200,
            // so x 0 maps to 400 and x 400 maps to 0. The filter flag smooths the copy.
            croppingState.croppedBitmap?.let { original ->
                val matrix = Matrix().apply { postScale(-1f, 1f, original.width / 2f, original.height / 2f) }
                Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
            }
        }

        postHandler.postDelayed({ showCapturedPhoto(bitmapToShow) }, 1250L)
    }

    /**
     * False when there is no session, no partner info, or the flag is not true.
     */
    open fun hasExternalCapture() = mainViewModel.session?.getPartnerInfo()?.checkExternalCapture == true

    final override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    /**
     * Enabled from creation, so it handles every back press while registered.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /**
     * Binds every lateinit and view field here. onViewCreated and the observers depend on these
     * being set first. cardPreview and previewCard are two different views, kept as previewCard
     * and hiddenCard.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_face_photo_result, container, false)

        retakeButtonTextViewV2 = root.findViewById(R.id.retakeTv)
        previewCard = root.findViewById(R.id.cardPreview)
        backImage = root.findViewById(R.id.backImage)
        imageViewResult = root.findViewById(R.id.imageViewResult)
        nextButton = root.findViewById(R.id.nextButton)
        retakeButton = root.findViewById(R.id.retakeButton)
        contentHolder = root.findViewById(R.id.contentLayout)
        progressView = root.findViewById(R.id.progressCapturing)
        hiddenCard = root.findViewById(R.id.previewCard)

        return root
    }

    final override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        postHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The camera session must be set before getCameraSession() is used below, or
        // observeResults would be skipped by the safe call.
        setCameraSession(PhotoDialogController(requireContext(), viewLifecycleOwner, layoutInflater, mainViewModel))

        hiddenCard?.visibility = View.INVISIBLE

        // The first callback uploads the step's photo with the given skip choice. The second
        // records a retake event for the step, then resets through retakePhoto.
        getCameraSession()?.observeResults(
            { _, skipAnalysisEnum ->
                uploadBitmap(
                    croppingState.getPhotoForStep(currentStep.name),
                    croppingState.cropEnabled,
                    skipAnalysisEnum,
                    cameraCroppingViewModel.getImagePath()
                )
            },
            {
                mainViewModel.retakeStepEvent.value = Event(currentStep.name)
                retakePhoto(croppingState.croppedBitmap)
            }
        )

        backImage.setOnClickListener(ActionClickListener(this, 0))

        ClickBinder.bind(retakeButton, RetakeClickHandler(this))

        ClickBinder.bind(nextButton, ConfirmClickHandler(this))

        mainViewModel.setCaptureEnabled(true)

        // With instructions showing, the review buttons start hidden.
        if (mainViewModel.isInstructionsShown) {
            retakeButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            retakeButtonTextViewV2.visibility = View.INVISIBLE
        }

        mainViewModel.visibilityLiveData.observe(viewLifecycleOwner, VisibilityObserver(this))

        // Empty shows the spinner and hides the content. Success is pushed into cameraResultFlow,
        // which observeIdBundle collects.
        cameraCroppingViewModel.cameraSessionResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result is Empty) {
                progressView?.visibility = View.VISIBLE
                contentHolder.visibility = View.INVISIBLE

                // Falls back to a retake if no result has arrived in time
                getHandler()?.postDelayed({
                    // && binds tighter than ||, so a retake happens when there is no result, or
                    // when there is no path and external capture is on. If getHandler() is null,
                    // the timeout is not scheduled.
                    if (cameraCroppingViewModel.cameraResultFlow.value == null || cameraCroppingViewModel.getPath().value == null && hasExternalCapture()) {
                        retakePhoto(null)
                    }
                }, 4000L)
            } else if (result is Success<*>) {
                cameraCroppingViewModel.cameraResultFlow.value = result
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            observeIdBundle()
        }

        cameraCroppingViewModel.buttonState.observe(viewLifecycleOwner, ReviewObserver(this, 0))

        ViewFader.fadeIn(retakeButton)
        ViewFader.fadeIn(retakeButtonTextViewV2)
        ViewFader.fadeIn(nextButton)

        // This is set after the observers are registered. LiveData delivers only once the view
        // lifecycle is started, which comes after onViewCreated, so the handler exists by the time
        // the Empty timeout needs it.
        setHandler(Handler(Looper.getMainLooper()))
    }

    /**
     * Clearing both flows and the handler drops any stored result and the pending retake timeout
     * before the upload, which is always sent with NotSkip.
     */
    internal open fun resetCaptureState() {
        cameraCroppingViewModel.cameraResultFlow.value = null
        cameraCroppingViewModel.getPath().value = null
        getHandler()?.removeCallbacksAndMessages(null)
        uploadBitmap(
            croppingState.getPhotoForStep(currentStep.name),
            croppingState.cropEnabled,
            SkipAnalysisEnum.NotSkip,
            cameraCroppingViewModel.getImagePath()
        )
    }

    protected open fun disableSession() {
        mainViewModel.setSessionActive(false)
    }

    /**
     * Assumes the resolver is a BackActionResolver and the host is MainActivity2; the casts throw
     * otherwise.
     */
    internal open fun handleBackPressed() {
        mainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onBackPressedResult - ${currentStep.name}")

        val backAction = (mainViewModel.backActionResolver as BackActionResolver).resolveBackAction()
        when (backAction) {
            HandleBackActionFromCameraSessionEnum.CloseSDK -> (activity as MainActivity2).quizPresenter.execute()
            HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection -> mainViewModel.navigateToProviderSelection().value = Event(true)
            else -> (activity as MainActivity2).fragmentPresenter.execute()
        }
    }

    /**
     * Unlocks capture, ends the session, then re-enables capture.
     */
    protected fun retakePhoto(bitmap: Bitmap?) {
        mainViewModel.setRetakeStarted(true)
        getLoggingHandler()?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "retakeButtonPressed - ${currentStep.name}")
        mainViewModel.setCaptureLocked(false)
        disableSession()
        mainViewModel.setCaptureEnabled(true)
        // The cropping state is cleared only when a non-recycled bitmap is passed. The timeout
        // path passes null, so it leaves the state as it is.
        bitmap?.let {
            if (!it.isRecycled) {
                croppingState.croppedBitmap = null
                croppingState.originalPhoto = null
            }
        }
        // Cancels the pending timeout and clears both flows, so a stale result is not shown again.
        getHandler()?.removeCallbacksAndMessages(null)
        cameraCroppingViewModel.cameraResultFlow.value = null
        cameraCroppingViewModel.getPath().value = null
    }
}
