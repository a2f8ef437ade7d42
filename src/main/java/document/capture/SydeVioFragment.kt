/*
 * A document-capture fragment built on CameraX. It binds preview, analysis and still-capture use
 * cases, feeds analysis frames to the CaptureController's cameraSession, and turns detection
 * results into cropping requests. The start path runs onResume, then resumeCamera, then
 * startCamera(true), then a posted checkViewFinderDisplay, then startCameraX, and finally
 * bindCameraUseCases once the camera provider future completes. While recording, a self-reposting
 * runnable on recordingHandler requests a crop every 150 or 166 ms. The loop ends when
 * stopRecording clears that handler, either directly or through the 4-second capture timeout. The
 * permission launcher is registered at construction, and its answer restarts the same start path.
 */
package document.capture

import gallaza.camera.CameraSession
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import camera.BaseCameraFragment
import com.google.common.util.concurrent.ListenableFuture
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.ui.customviews.CustomViewHolder
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.smartengines.id.IdTemplateDetectionResult
import app.gallaza.ui.AngleDetectionView
import app.gallaza.ui.CaptureController
import events.Event
import events.ObserverWrapper
import androidx.core.view.doOnLayout
import app.geometry.DensityUtils
import app.geometry.IntPair
import app.capture2.CaptureMode
import permission.PermissionResult
import photo.BitmapPhoto
import ratio.AspectRatioCalculator
import app.cropping2.RectangleCoordinates
import app.capture.CaptureState
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Implements the session's ResultCallback and FrameCallback so that startRecording can pass the
 * fragment itself into requestCrop. The fragment is passed for each callback only when the
 * matching feature is enabled for the step.
 */
open class SydeVioFragment :
    BaseCameraFragment(),
    CameraSession.ResultCallback,
    CameraSession.FrameCallback {
    protected var cameraContainer: ViewGroup? = null

    protected var overlayContainer: RelativeLayout? = null

    protected var titleText: TextView? = null

    /**
     * Must be assigned before onViewCreated runs, because it is handed to AngleDetectionView
     * there. applyCropMargins casts its layout params and its parent to ConstraintLayout types.
     */
    protected lateinit var imageView: ImageView

    protected lateinit var secondaryImageView: ImageView

    internal var flashButton: ImageView? = null

    protected var actionIcon: ImageView? = null

    protected var manualCaptureLayout: ConstraintLayout? = null

    protected var subtitleText: TextView? = null

    /**
     * Set only in startCameraX from the viewFinder size. onPhotoCaptured reads it, so a capture
     * that arrives before the camera was ever started throws UninitializedPropertyAccessException.
     */
    private lateinit var cameraPreviewSize: IntPair

    protected var captureHintView: AppCompatImageView? = null

    /**
     * Like the icon below, it must be initialised before onViewCreated, since both are passed to
     * AngleDetectionView and toggled by the start and failure paths.
     */
    internal lateinit var takePhotoFabV2: ImageView

    internal lateinit var takePhotoFabIconV2: ImageView

    private var preview: Preview? = null

    protected var viewFinder: PreviewView? = null

    protected var scanningLayout: RelativeLayout? = null

    private var imageAnalysis: ImageAnalysis? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null

    /**
     * Taken from cameraViewModel().captureFeature in onViewCreated. Its cameraSession serves as
     * the ImageAnalysis analyzer and also answers crop and picture requests.
     */
    protected var scanner: CaptureController? = null
        private set

    private var cameraControl: CameraControl? = null

    protected var captureManager: AngleDetectionView? = null
        private set

    /**
     * Carries only the repeating crop runnable, so removeCallbacksAndMessages(null) on it ends the
     * recording loop without touching the other handlers.
     */
    protected val recordingHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the pending 4-second stopRecording posts. Each scheduleCaptureTimeout call adds
     * another post, and the first one to fire clears the rest.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Used for the 500 ms capture-button enable after a restart bind. It is cleared in onDestroy.
     */
    protected val delayHandler = Handler(Looper.getMainLooper())

    /**
     * Receives the ImageCapture file callbacks in capturePhoto. It is distinct from
     * cameraConfig().cameraExecutor, which runs the analyzer and can be recreated, whereas this
     * one is shut down for good in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    protected var captureStateListener: CaptureStateListener? = null

    /**
     * Frame width-to-height ratio passed to setCropConfig, startPhotoCropping and detectIfEnabled.
     * updateAspectRatio replaces it, and a value of -1.0 there skips the frame layout.
     */
    protected var aspectRatio = 1.436781644821167
        private set

    internal var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Chooses between DOCUMENT_RECTANGLE and DOCUMENT_NO_RECTANGLE when a photo is sent to
     * cropping.
     */
    protected var rectangleEnabled = true

    protected var isScanning = false

    protected var isProcessing = false

    /**
     * Mirrors the last torch request made through setTorchEnabled, not the state the camera
     * actually reports.
     */
    protected var flashEnabled = false
        private set

    /**
     * Measured in dp and converted with DensityUtils in applyCropMargins. A positive value pushes
     * the overlay rectangle outward past the image view's edges, while setNegativeCropMargin's -2
     * pulls it inward.
     */
    private var cropMargin = 5

    /**
     * Registered as a field initialiser so it exists before the fragment is created, which
     * registerForActivityResult requires. Every permission request in this class reuses this
     * launcher.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) {
            handleCameraPermissionResult(it)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without the permission, the activity flag is raised and the request is made; the camera
        // itself starts later from handleCameraPermissionResult or onResume.
        if (!hasCameraPermission()) {
            (activity as MainActivity2).enabled = true
            permissionHandler().requestPermission(cameraPermissionLauncher)
        }

        scanner = cameraViewModel().captureFeature

        // The !! makes a missing internal logger a crash at this point rather than a silent no-op.
        scanner?.cameraSession?.init(requireContext(), internalLogger()!!)

        // childView() is read once here, so the overlay's first child must already exist when the
        // view is created for the manager to receive it.
        captureManager =
            AngleDetectionView(
                requireContext(),
                takePhotoFabIconV2,
                takePhotoFabV2,
                titleText,
                childView(),
                imageView,
                manualCaptureLayout,
                captureHintView,
                mainViewModel(),
                cameraViewModel(),
            )

        // Detection results are observed before step changes. observeDetectionResults also clears
        // any stale result first.
        observeDetectionResults()

        observeStepChanges()
    }

    override fun onResume() {
        super.onResume()
        resumeCamera()
    }

    override fun onPause() {
        super.onPause()
        // The flash button is made visible only when the bound camera has a flash unit, so the
        // torch is switched off only where one exists.
        if (flashButton?.visibility == View.VISIBLE) {
            setTorchEnabled(false)
        }
        // Only pauses frame handling in the session. The use cases stay bound, and CameraX's
        // lifecycle binding stops the camera with the fragment.
        scanner?.cameraSession?.setPaused(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping every pending post prevents the recording loop, the timeout and the button
        // enable from running against a destroyed fragment.
        delayHandler.removeCallbacksAndMessages(null)
        recordingHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        // After this, any takePicture using cameraExecutor can no longer run its callbacks.
        cameraExecutor.shutdown()
    }

    interface CaptureStateListener {
        fun onStateChanged(enabled: Boolean)
    }

    /**
     * Returns the overlay's first child, or null when the overlay is missing or empty.
     * applyCropMargins draws the rectangle only when this child is a CustomViewHolder.
     */
    protected fun childView(): View? {
        val container = overlayContainer
        if (container != null && container.getChildAt(0) != null) {
            return overlayContainer!!.getChildAt(0)
        }
        return null
    }

    private fun resumeCamera() {
        // Both steps below need the camera permission. Without it nothing starts, and the
        // permission callback drives the same two steps instead.
        internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "onResume - ${currentStep().name}")
        if (hasCameraPermission()) {
            startCamera(true)
        }
        if (hasCameraPermission()) {
            // Recording restarts 100 ms later through uiHandler, after startCamera has already
            // posted its display check.
            scheduleRecordingRestart()
        }
    }

    private fun observeDetectionResults() {
        // Clearing first prevents the LiveData from redelivering an old result to this new
        // observer, since LiveData hands its last value to each new observer.
        cameraViewModel().clearCaptureResult()
        cameraViewModel().captureResultLiveData.observe(
            viewLifecycleOwner,
            ObserverWrapper { result ->
                if (result == CaptureState.IdleState) {
                    onDetectionFailed()
                } else if (result is CaptureState.ImageCaptured) {
                    // Only the first template detection is used. Points 0 to 3 are read as
                    // top-left, top-right, bottom-right and bottom-left, each rounded to whole
                    // pixels.
                    if (result.idResult.GetTemplateDetectionResultsCount() > 0) {
                        val templateResult: IdTemplateDetectionResult = result.idResult.GetTemplateDetectionResult(0)
                        val topLeftX = Math.round(templateResult.GetQuadrangle().GetPoint(0).getX()).toInt()
                        val topLeftY = Math.round(templateResult.GetQuadrangle().GetPoint(0).getY()).toInt()
                        val topRightX = Math.round(templateResult.GetQuadrangle().GetPoint(1).getX()).toInt()
                        val topRightY = Math.round(templateResult.GetQuadrangle().GetPoint(1).getY()).toInt()
                        val bottomRightX = Math.round(templateResult.GetQuadrangle().GetPoint(2).getX()).toInt()
                        val bottomRightY = Math.round(templateResult.GetQuadrangle().GetPoint(2).getY()).toInt()
                        val bottomLeftX = Math.round(templateResult.GetQuadrangle().GetPoint(3).getX()).toInt()
                        val bottomLeftY = Math.round(templateResult.GetQuadrangle().GetPoint(3).getY()).toInt()
                        // Bounding box of the detected quadrangle, padded by 50 px on each side
                        val left = Math.min(topLeftX, bottomLeftX) - 50
                        val top = Math.min(topLeftY, topRightY) - 50
                        val right = Math.max(topRightX, bottomRightX) + 50
                        val bottom = Math.max(bottomRightY, bottomLeftY) + 50
                        val bounds = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                        onPhotoCaptured(
                            BitmapPhoto(result.image.bitmap, result.image.rotation),
                            CaptureMode.AutoCapture(bounds, result.isFullyVisible),
                        )
                    } else {
                        // A captured result with no template detection falls back to the same
                        // failure path as the idle state.
                        onDetectionFailed()
                    }
                }
            },
        )
    }

    private fun observeStepChanges() {
        mainViewModel().stepState.observe(viewLifecycleOwner) { step ->
            onStepChanged(step)
        }
    }

    private fun onDetectionFailed() {
        // When the session tracks attempts, each failed detection costs one.
        if (mainViewModel().documentSession()?.remainingAttempts != null) {
            val documentSession = mainViewModel().documentSession()!!
            documentSession.remainingAttempts = documentSession.remainingAttempts - 1
        }
        titleText?.text = getString(R.string.idfy_auto_detection_start)
        // This brings back the manual shutter and the preview and hides the scanning layout,
        // reversing what startCamera does for retryable steps.
        takePhotoFabV2.visibility = View.VISIBLE
        takePhotoFabIconV2.visibility = View.VISIBLE
        viewFinder?.visibility = View.VISIBLE
        scanningLayout?.visibility = View.INVISIBLE
    }

    private fun scheduleRecordingRestart() {
        // The 100 ms delay runs on uiHandler rather than on the cleared handlers, so stopRecording
        // does not cancel it.
        uiHandler().postDelayed({ startRecordingIfNeeded() }, 100L)
    }

    private fun scheduleCaptureTimeout() {
        // Every call adds another 4000 ms stop. It is posted from onPhotoCaptured and from the
        // recordingStarted observer.
        timeoutHandler.postDelayed({ stopRecording() }, 4000L)
    }

    private fun startRecording() {
        // Without a flow manager the step flags cannot be read, so the failure is logged and
        // nothing starts.
        if (mainViewModel().gallazaFlowManager == null) {
            internalLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "identificationUserDetailsService null",
                Throwable("identificationUserDetailsService null"),
            )
            return
        }
        if (!permissionHandler().hasPermissions()) {
            return
        }
        val angleDetectionEnabled =
            mainViewModel().gallazaFlowManager!!.isAngleDetectionEnabled(currentStep().name)
        val frameRecordingEnabled =
            mainViewModel().gallazaFlowManager!!.isStepEnabled(currentStep().name)
        val videoRecordingEnabled = mainViewModel().gallazaFlowManager!!.isVideoRecordingEnabled()
        // Recording runs when at least one of video recording, step-level angle detection or frame
        // recording is enabled. Otherwise only the popup check below can apply.
        if (videoRecordingEnabled || angleDetectionEnabled || frameRecordingEnabled) {
            (activity as MainActivity2).onRecordingStarted()
            val resultFragment = parentFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
            // While the photo result screen is showing, no crop loop is started, and the popup
            // presenter below is not enabled either.
            if (resultFragment != null && resultFragment.isVisible) {
                return
            }
            mainViewModel().recordingTracker()?.markRecording(currentStep().name)
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "Recording started")
            // Clearing first keeps a single crop runnable alive even when startRecording is called
            // again.
            recordingHandler.removeCallbacksAndMessages(null)
            recordingHandler.post(
                object : Runnable {
                    override fun run() {
                        // Each requested frame's bytes go to saveBitmap. The fragment is
                        // registered as ResultCallback only with angle detection and as
                        // FrameCallback only with frame recording.
                        scanner?.cameraSession?.requestCrop(
                            { frame: ByteArray -> cameraViewModel().saveBitmap(frame) },
                            if (angleDetectionEnabled) this@SydeVioFragment else null,
                            if (frameRecordingEnabled) this@SydeVioFragment else null,
                        )
                        // Repeats until the recording handler is cleared
                        recordingHandler.postDelayed(this, if (angleDetectionEnabled) 150L else 166L)
                    }
                },
            )
        }
        // Reached only when the loop was started or no recording flag was set at all.
        if (frameRecordingEnabled) {
            (activity as? MainActivity2)?.popupPresenter?.enable()
        }
    }

    private fun startRecordingIfNeeded() {
        val userDetailsService = mainViewModel().gallazaFlowManager
        // With angle detection on for the step, recording does not start here; capturePhoto starts
        // it on the first shutter press instead. A null flow manager still calls startRecording,
        // which then logs and returns.
        if (userDetailsService == null || !userDetailsService.isAngleDetectionEnabled(currentStep().name)) {
            startRecording()
        }
    }

    private fun handleCameraError(throwable: Throwable) {
        // On retry, a restart is requested 300 ms later; the cameraRestartEvent observer in
        // observeRecordingState calls resumeCamera. When retries are exhausted, the error is
        // logged and a dialog is shown.
        if (mainViewModel().shouldRetryCamera()) {
            Handler(Looper.getMainLooper()).postDelayed({ mainViewModel().setCameraRestartRequested(true) }, 300L)
        } else {
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "camerax_doc_error", throwable)
            (activity as? GallazaMainActivity)?.imagePresenter?.showDialog(null)
        }
    }

    private fun checkViewFinderDisplay() {
        val viewFinder = viewFinder
        // The display stays null until the PreviewView is attached. That is why startCamera posts
        // this check instead of calling it directly.
        if (viewFinder != null && viewFinder.display != null) {
            // Passing false means bindCameraUseCases ends with showStepFour rather than the
            // delayed button enable.
            startCameraX(false)
        } else {
            internalLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "camerax_document_error_view_finder_display_null",
            )
            handleCameraError(Throwable("viewFinderDisplayNull"))
        }
    }

    /**
     * Both ratios are fractions of the image view's parent size. updateAspectRatio supplies them
     * from the computed frame, and the same margin is applied on opposite sides.
     */
    private fun applyCropMargins(
        horizontalRatio: Double,
        verticalRatio: Double,
    ) {
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
        val parentView = imageView.parent as ConstraintLayout
        val width = parentView.width
        val height = parentView.height
        val horizontalMargin = (parentView.width * horizontalRatio).toInt()
        val verticalMargin = (parentView.height * verticalRatio).toInt()
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        imageView.layoutParams = params

        val child = childView()
        if (child is CustomViewHolder) {
            val margin = DensityUtils.dpToPx(cropMargin)
            // For width 1000, horizontal margin 50 and dpToPx(5) yielding 15, left is 965 and
            // right is 35. The swap then makes them 35 and 965, so the rectangle sits 15 px
            // outside the image view.
            var left = width - horizontalMargin + margin
            var right = horizontalMargin - margin
            val bottom = height - verticalMargin + margin
            val top = verticalMargin - margin
            if (left > right) {
                val swap = left
                left = right
                right = swap
            }
            // The view model stores the rectangle, and the child draws the coordinates read back
            // from it.
            cameraViewModel().setRectangleCoordinates(RectangleCoordinates(left, top, right, bottom))
            val rectangle = cameraViewModel().currentRectangleCoordinates
            child.setValuesForRectangle(rectangle.rectangleLeft, rectangle.rectangleTop, rectangle.rectangleRight, rectangle.rectangleBottom)
            child.invalidate()
        }
    }

    private fun enableCaptureButton() {
        // Re-enables the shutter and restores its icon to full opacity after a restart bind.
        takePhotoFabV2.isEnabled = true
        takePhotoFabIconV2.alpha = 1.0f
    }

    private fun handleCameraPermissionResult(cameraPermissionGranted: Boolean) {
        when (permissionHandler().onPermissionResult(cameraPermissionGranted)) {
            // On grant, the activity flag raised before the request is cleared, and the camera and
            // recording start as in resumeCamera.
            PermissionResult.Granted -> {
                permissionHandler().onPermissionGranted()
                (activity as MainActivity2).enabled = false
                startCamera(true)
                scheduleRecordingRestart()
            }
            // ShouldRequest asks again through the same launcher, while all three refusal outcomes
            // show the denied screen.
            PermissionResult.ShouldRequest -> {
                permissionHandler().requestPermission(cameraPermissionLauncher)
            }
            PermissionResult.Denied -> {
                showPermissionDenied()
            }
            PermissionResult.PermanentlyDenied -> {
                showPermissionDenied()
            }
            PermissionResult.Cancelled -> {
                showPermissionDenied()
            }
            else -> {}
        }
    }

    private fun handleFocusTouch(motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            // Returning true on ACTION_DOWN is what makes the view deliver the matching ACTION_UP.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val viewFinder = viewFinder
                if (viewFinder != null) {
                    val point =
                        viewFinder.meteringPointFactory
                            .createPoint(motionEvent.x, motionEvent.y)
                    // The tap point is converted into a metering point in the preview's
                    // coordinates. disableAutoCancel keeps the focus lock in place instead of
                    // letting CameraX cancel it after its default duration.
                    camera?.cameraControl?.startFocusAndMetering(
                        FocusMeteringAction
                            .Builder(point)
                            .disableAutoCancel()
                            .build(),
                    )
                }
                return true
            }
            else -> return false
        }
    }

    protected fun startCameraX(restartCamera: Boolean) {
        // Requires a non-null viewFinder with an attached display, which checkViewFinderDisplay
        // ensures before calling this.
        val rotation = viewFinder!!.display.rotation
        val width = viewFinder!!.width
        val height = viewFinder!!.height
        cameraPreviewSize = IntPair(width, height)
        cameraConfig()
        val targetAspectRatio = AspectRatioCalculator.calculate(cameraPreviewSize.x, cameraPreviewSize.y)
        internalLogger()?.logEvent(
            GallazaLoggingTypeEnum.CAMERALOG.tag,
            "width: ${cameraPreviewSize.x} height: ${cameraPreviewSize.y}",
        )
        val resolution: Size
        // CameraX uses 0 for AspectRatio.RATIO_4_3, so a 4:3 preview gets 1080x1440 analysis
        // frames and any other ratio gets 1080x1920.
        if (targetAspectRatio == 0) {
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "ratio 4:3")
            resolution = Size(1080, 1440)
        } else {
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "ratio 16:9")
            resolution = Size(1080, 1920)
        }
        cameraPreviewSize = IntPair(viewFinder!!.width, viewFinder!!.height)
        // The session crops frames using the preview size, the current aspectRatio and the view
        // model's cropping area, so updateAspectRatio must run before this point to take effect.
        scanner?.cameraSession?.setCropConfig(
            cameraPreviewSize,
            aspectRatio,
            cameraViewModel().getCroppingAreaStore().croppingArea,
        )

        val cameraSelector =
            CameraSelector
                .Builder()
                .requireLensFacing(lensFacing)
                .build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread after the provider future completes, so the get()
        // in bindCameraUseCases does not block.
        cameraProviderFuture.addListener(
            {
                bindCameraUseCases(
                    cameraProviderFuture,
                    targetAspectRatio,
                    rotation,
                    resolution,
                    cameraSelector,
                    restartCamera,
                )
            },
            ContextCompat.getMainExecutor(requireContext()),
        )
        // Tap-to-focus is attached on every start, replacing any earlier listener.
        viewFinder?.setOnTouchListener { _, event ->
            handleFocusTouch(event)
        }
    }

    private fun bindCameraUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        targetAspectRatio: Int,
        rotation: Int,
        resolution: Size,
        cameraSelector: CameraSelector,
        restartCamera: Boolean,
    ) {
        // Any exception from here to the end, including failures from get() or binding, goes to
        // handleCameraError.
        val cameraProvider = cameraProviderFuture.get()
        try {
            val preview =
                Preview
                    .Builder()
                    .setTargetAspectRatio(targetAspectRatio)
                    .setTargetRotation(rotation)
                    .build()
            this.preview = preview
            preview.setSurfaceProvider(viewFinder?.surfaceProvider)

            if (cameraConfig().cameraExecutor != null) {
                // When the fragment is detached or has no context, nothing is bound and no error
                // is reported.
                if (isAdded && context != null) {
                    val scanner = scanner
                    if (scanner != null) {
                        val context = context
                        val layout = scanningLayout
                        val previewView = viewFinder
                        if (context != null && layout != null && previewView != null &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            // The preview is attached to the session only when the camera
                            // permission is granted and both views exist.
                            scanner.cameraSession.attachPreview(layout, previewView)
                        }
                    }

                    val analysisBuilder = ImageAnalysis.Builder()
                    analysisBuilder.setTargetResolution(resolution)
                    // With STRATEGY_KEEP_ONLY_LATEST, frames that arrive while the session is
                    // still analysing one are dropped instead of queued.
                    analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    analysisBuilder.setTargetRotation(rotation)
                    analysisBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    val imageAnalysis = analysisBuilder.build()
                    imageAnalysis.setAnalyzer(cameraConfig().cameraExecutor!!, this.scanner!!.cameraSession)
                    this.imageAnalysis = imageAnalysis

                    val captureBuilder = ImageCapture.Builder()
                    captureBuilder.setTargetAspectRatio(targetAspectRatio)
                    captureBuilder.setTargetRotation(rotation)
                    captureBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    val imageCapture = captureBuilder.build()
                    this.imageCapture = imageCapture

                    // Unbinding first allows a restart to rebind the three use cases to this
                    // lifecycle without conflicting with an earlier binding.
                    cameraProvider.unbindAll()

                    val camera =
                        cameraProvider.bindToLifecycle(
                            this,
                            cameraSelector,
                            preview,
                            imageAnalysis,
                            imageCapture,
                        )
                    this.camera = camera
                    cameraControl = camera.cameraControl

                    // Without a flash unit, the button is disabled and dimmed to 0.4 alpha, but
                    // its visibility is left unchanged.
                    if (this.camera?.cameraInfo?.hasFlashUnit() == true) {
                        flashButton?.visibility = View.VISIBLE
                        flashButton?.isEnabled = true
                        flashButton?.alpha = 1.0f
                    } else {
                        flashButton?.isEnabled = false
                        flashButton?.alpha = 0.4f
                    }

                    startAutoDetection()

                    // A restart enables the shutter 500 ms later, while a first start moves the
                    // view model to step four.
                    if (restartCamera) {
                        delayHandler.postDelayed({ enableCaptureButton() }, 500L)
                    } else {
                        cameraViewModel().showStepFour()
                    }
                }
            } else {
                handleCameraError(Throwable("cameraExecutorNull"))
            }
        } catch (th: Throwable) {
            handleCameraError(th)
        }
    }

    protected fun setTorchEnabled(enabled: Boolean) {
        // Before a camera is bound, cameraControl is null, so only the icon and flashEnabled
        // change.
        if (enabled) {
            flashButton?.setImageResource(R.drawable.ic_flash_on)
            flashEnabled = true
            cameraControl?.enableTorch(true)
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "camera flash enabled")
        } else {
            flashButton?.setImageResource(R.drawable.ic_flash_off)
            flashEnabled = false
            cameraControl?.enableTorch(false)
            internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "camera flash disabled")
        }
    }

    open fun startAutoDetection() {
        // Unlike startRecording, this checks the activity's fragment manager and only whether the
        // result fragment exists, not whether it is visible.
        if (requireActivity().supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT") != null) {
            return
        }
        // Detection runs only for steps the view model marks as retryable. It uses the session's
        // document config and the current document type, either of which may be null.
        if (cameraViewModel().isStepRetryable(currentStep())) {
            scanner?.startDetection(
                context,
                mainViewModel().documentSession()?.documentConfig,
                mainViewModel().currentDocumentStore.getCurrentDocument()?.documentTypeData?.documentType,
            )
        }
    }

    /**
     * Drops every camera reference and shuts down the analyzer executor. A later startCamera(true)
     * creates a new executor, but reports viewFinderNull unless viewFinder is assigned again.
     */
    protected fun releaseCamera() {
        viewFinder?.visibility = View.GONE
        preview = null
        viewFinder?.removeAllViews()
        viewFinder?.removeAllViewsInLayout()
        viewFinder = null
        imageAnalysis = null
        camera = null
        cameraConfig().cameraExecutor?.shutdown()
    }

    protected fun observeRecordingState() {
        // Each recording start arms the 4-second stop.
        mainViewModel().recordingStarted().observe(viewLifecycleOwner) { started ->
            if (started == true) {
                scheduleCaptureTimeout()
            }
        }
        mainViewModel().cameraRestartEvent().observe(
            viewLifecycleOwner,
            ObserverWrapper { restart ->
                if (restart) {
                    resumeCamera()
                    cameraViewModel().showStepFour()
                }
            },
        )
        // A stop request ends the loop, marks the step, reruns detection without rebinding, and
        // then restarts either recording, 100 ms later when angle detection is off, or angle
        // detection when it is on.
        mainViewModel().recordingStopRequested().observe(viewLifecycleOwner) { stop ->
            if (stop == true) {
                stopRecording()
                mainViewModel().recordingTracker()?.markRecording(currentStep().name)
                startCamera(false)
                val userDetailsService = mainViewModel().gallazaFlowManager
                if (userDetailsService != null && !userDetailsService.isAngleDetectionEnabled(currentStep().name)) {
                    scheduleRecordingRestart()
                }
                val currentUserDetailsService = mainViewModel().gallazaFlowManager
                if (currentUserDetailsService != null &&
                    currentUserDetailsService.isAngleDetectionEnabled(currentStep().name)
                ) {
                    captureManager?.resetDetection()
                }
            }
        }
    }

    internal fun stopRecording() {
        internalLogger()?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag, "Recording stopped")
        // Clears the timeout and the crop loop only. The camera binding and the session keep
        // running.
        timeoutHandler.removeCallbacksAndMessages(null)
        recordingHandler.removeCallbacksAndMessages(null)
    }

    /** Asks for the camera permission again when it is missing (the same request as on start). */
    internal fun retryPermissionCheck() {
        if (!hasCameraPermission()) {
            (activity as MainActivity2).enabled = true
            permissionHandler().requestPermission(cameraPermissionLauncher)
        }
    }

    protected fun capturePhoto() {
        // Without permission, the view returns to step four and the permission is requested again
        // instead of taking a photo.
        if (!permissionHandler().hasPermissions()) {
            cameraViewModel().showStepFour()
            (activity as MainActivity2).enabled = true
            permissionHandler().requestPermission(cameraPermissionLauncher)
            return
        }
        val userDetailsService = mainViewModel().gallazaFlowManager
        if (userDetailsService != null && userDetailsService.isAngleDetectionEnabled(currentStep().name)) {
            val manager = captureManager
            // With angle detection on and capture not yet enabled by the manager, the press starts
            // detection and recording instead of taking a picture. A later press, once capture is
            // enabled, falls through to the capture below.
            if (manager != null && !manager.isCaptureEnabled()) {
                captureManager?.resetDetection()
                activity?.runOnUiThread {
                    mainViewModel().documentAngleDetectionUseCase.enableDetection()
                    captureManager?.showAngleModel(mainViewModel().documentAngleDetectionUseCase.getCurrentModel()) {}
                }
                startRecording()
                return
            }
        }
        // Stops the angle detection (and its session timer) and the blur/glare check before any
        // photo is taken.
        mainViewModel().documentAngleDetectionUseCase.stopDetection(true)
        (activity as? MainActivity2)?.popupPresenter?.disable()
        // WITH_FRAMES asks the session for a picture, and WITH_PICTURE writes a full-quality
        // still. Any other type takes no photo, even though detection and the popup have already
        // been stopped.
        when (cameraConfig().photoTakingType) {
            CameraXPhotoTakingType.WITH_FRAMES -> {
                scanner?.cameraSession?.requestPicture(FramePhotoListener(this))
            }
            CameraXPhotoTakingType.WITH_PICTURE -> {
                cameraViewModel().showStepThree()
                // The same cache file is overwritten on each capture. If imageCapture is not yet
                // bound, the call does nothing, leaving the view on step three.
                val file = File(requireContext().cacheDir, "document.jpg")
                val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                imageCapture?.takePicture(outputOptions, cameraExecutor, FileCaptureListener(this, file))
            }
            else -> {}
        }
    }

    protected fun updateAspectRatio(ratio: Float) {
        aspectRatio = ratio.toDouble()
        // doOnLayout runs the block at once if the container is already laid out, and otherwise
        // after its next layout.
        cameraContainer!!.doOnLayout {
            if (aspectRatio != -1.0) {
                val width = cameraContainer!!.width
                val height = cameraContainer!!.height
                val frameRatio = aspectRatio
                val horizontalMargin: Float
                val frameWidth: Int
                val frameHeight: Int
                val verticalMargin: Float
                // The frame keeps a 5% margin along the shorter side of the container
                if (width <= height) {
                    val widthF = width.toFloat()
                    horizontalMargin = 0.05f * widthF
                    frameWidth = (widthF - 2 * horizontalMargin).toInt()
                    frameHeight = (frameWidth / frameRatio).toInt()
                    verticalMargin = (height - frameHeight) / 2.0f
                } else {
                    verticalMargin = (height * 0.05).toFloat()
                    frameHeight = (height - 2 * verticalMargin).toInt()
                    frameWidth = (frameHeight * frameRatio).toInt()
                    horizontalMargin = (width - frameWidth) / 2.0f
                }
                val topLeft = PointF(horizontalMargin, verticalMargin)
                val bottomRight = PointF(horizontalMargin + frameWidth, verticalMargin + frameHeight)
                val frame = RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
                applyCropMargins((frame.left / width).toDouble(), (frame.top / height).toDouble())
            }
        }
    }

    fun analyzeBitmap(bitmap: Bitmap) {
        // The detection callback's result is moved to the UI thread before the capture manager
        // updates its views.
        mainViewModel().documentAngleDetectionUseCase.detectAngle(bitmap) { result ->
            activity?.runOnUiThread { captureManager?.onDetectionResult(result, activity) }
        }
    }

    /**
     * No-op hook that receives the blur/glare size result, which is null when no presenter is
     * available.
     */
    open fun onRectangleSizeCalculated(size: Pair<Float, Float>?) {}

    fun calculateRectangleSize(photo: BitmapPhoto) {
        // The size is null when the host is not a MainActivity2 or has no popup presenter, and it
        // is still forwarded.
        val size = (activity as? MainActivity2)?.popupPresenter?.detectIfEnabled(photo, aspectRatio)
        onRectangleSizeCalculated(size)
    }

    protected fun onPhotoCaptured(
        bitmapPhoto: BitmapPhoto,
        cameraLibraryEnum: CaptureMode,
    ) {
        // All cropping work runs on the UI thread. It is skipped when the fragment has no activity
        // or there is no current document.
        activity?.runOnUiThread {
            if (activity != null && mainViewModel().currentDocumentStore.getCurrentDocument() != null) {
                val croppingType =
                    if (!rectangleEnabled) {
                        PhotoToCroppingType.DOCUMENT_NO_RECTANGLE
                    } else {
                        PhotoToCroppingType.DOCUMENT_RECTANGLE
                    }
                if (flashButton?.visibility == View.VISIBLE) {
                    setTorchEnabled(false)
                }
                // Reads cameraPreviewSize, so startCameraX must have run at least once.
                cameraViewModel().startPhotoCropping(
                    bitmapPhoto,
                    cameraPreviewSize,
                    croppingType,
                    aspectRatio,
                    cameraLibraryEnum,
                    activity,
                )
                // Emits a one-shot Event so observers react to this crop only once.
                mainViewModel().cropStarted().value = Event(true)
            }
        }
        // Runs on the calling thread whether or not cropping started, so recording stops 4 seconds
        // after every capture.
        scheduleCaptureTimeout()
    }

    protected fun setNegativeCropMargin() {
        // Takes effect only on the next applyCropMargins call.
        cropMargin = -2
    }

    /**
     * true creates a new executor when none is running and rebinds the camera. false only restarts
     * auto detection on the existing binding.
     */
    internal fun startCamera(start: Boolean) {
        if (start) {
            // The condition is true when the executor is null or already shut down, for example
            // after releaseCamera.
            if (cameraConfig().cameraExecutor?.isShutdown != false) {
                cameraConfig().cameraExecutor = Executors.newSingleThreadExecutor()
            }
            val viewFinder = viewFinder
            if (viewFinder == null) {
                handleCameraError(Throwable("viewFinderNull"))
            } else {
                viewFinder.visibility = View.VISIBLE
                captureHintView?.visibility = View.VISIBLE
                viewFinder.post { checkViewFinderDisplay() }
            }
        } else {
            startAutoDetection()
        }
        // Retryable steps start in auto-detection mode, with the shutter and hint hidden and the
        // scanning layout shown.
        if (cameraViewModel().isStepRetryable(currentStep())) {
            takePhotoFabV2.visibility = View.INVISIBLE
            scanningLayout?.visibility = View.VISIBLE
            takePhotoFabIconV2.visibility = View.INVISIBLE
            captureHintView?.visibility = View.INVISIBLE
        }
        val userDetailsService = mainViewModel().gallazaFlowManager
        // Angle-detection steps hide manual capture; there, capture is driven by capturePhoto and
        // the capture manager.
        if (userDetailsService != null && userDetailsService.isAngleDetectionEnabled(currentStep().name)) {
            manualCaptureLayout?.visibility = View.GONE
            captureHintView?.visibility = View.INVISIBLE
        }
    }

    internal fun onCaptureFailed() {
        // Delegates to the base class's onCaptureError, as showTakePictureError does.
        onCaptureError()
    }

    @Throws(IOException::class)
    internal fun decodePhoto(uri: Uri): Bitmap = loadBitmap(uri)

    internal fun captureLogger(): GallazaInternalLoggingHandlerUseCase? = internalLogger()

    internal fun showTakePictureError() = onCaptureError()

    /**
     * A recorded frame, turned upright, for blur/glare and angle detection.
     */
    internal fun onBitmapReceived(bitmap: Bitmap) = analyzeBitmap(bitmap)

    /**
     * A recorded frame for the blur/glare check (its hints are shown by onRectangleSizeCalculated).
     */
    internal fun onPhotoCaptured(bitmapPhoto: BitmapPhoto) = calculateRectangleSize(bitmapPhoto)

    internal fun showCapturedPhoto(bitmapPhoto: BitmapPhoto, captureMode: CaptureMode) =
        onPhotoCaptured(bitmapPhoto, captureMode)

    /**
     * Static forwarders that let code outside the class reach the private recording and permission
     * handlers.
     */
    companion object {
        /** The delayed recording restart, as the shared task runnable runs it. */
        @JvmStatic
        fun maybeStartRecording(fragment: SydeVioFragment) = fragment.startRecordingIfNeeded()

        /** The capture timeout's stop, as the shared dispatch runnable runs it. */
        @JvmStatic
        fun stopRecordingSafely(fragment: SydeVioFragment) = fragment.stopRecording()

        /** The camera permission answer, as the shared callback adapter hands it on. */
        @JvmStatic
        fun handleCameraPermissionResult(fragment: SydeVioFragment, granted: Boolean) =
            fragment.handleCameraPermissionResult(granted)
    }
}
