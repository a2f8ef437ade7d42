/*
 * Runs a CameraX session on the back camera, binding an image analysis use case and, when a
 * PreviewView is given, a preview. Each analyzed frame is encoded and kept as the latest image,
 * and the face detector can check it on a separate executor. A suitable frame or an explicit
 * capture is handed to the photo processor on the main thread. Public calls are synchronized and
 * queue their work on one camera executor. A LiveData camera state observer counts down latches
 * that the open and close runnables wait on, so openCamera must run before startPreview or
 * takePhoto, and close() ends all use.
 */
package net.talriria.android.idlive.face.camera.detection.controller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.View
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import net.talriria.android.idlive.face.camera.CameraOptions
import net.talriria.android.idlive.face.camera.controller.OnCameraErrorListener
import net.talriria.android.idlive.face.camera.controller.OnCameraOpenedListener
import net.talriria.android.idlive.face.camera.detection.helpers.newSingleTaskExecutor
import net.talriria.android.idlive.face.camera.detection.images.IsThereValidFace
import net.talriria.android.idlive.face.camera.detection.images.Selfie
import net.talriria.android.idlive.face.camera.detection.result.OnDetectionErrorListener
import net.talriria.android.idlive.face.camera.fps.FpsHelper
import net.talriria.android.idlive.face.camera.images.ImageHelper
import net.talriria.android.idlive.face.camera.images.Jpeg
import net.talriria.android.idlive.face.camera.images.Png
import net.talriria.android.idlive.face.camera.process.FrameProcessor
import net.talriria.android.idlive.face.camera.process.ImageProcessor
import net.talriria.android.idlive.face.camera.view.CameraPreviewContainer
import net.talriria.android.idlive.face.common.annotaions.InternalNonStableClass
import net.talriria.android.idlive.face.common.concurrent.ResettableCountDownLatch
import net.talriria.android.idlive.face.detection.interfaces.AutocaptureFaceDetector
import net.talriria.image.converter.ImageConverter

/**
 * Controller whose public operations mostly enqueue runnables on cameraExecutor, while frames flow
 * through imageAnalyzerExecutor and qualityCheckExecutor, and listener callbacks, binding and
 * surface changes run on the main thread through uiHandler.
 */
@InternalNonStableClass
open class BaseFaceDetectionCameraController : FaceDetectionCameraController, AutoCloseable {

    // Guarded fields
    private var camera: Camera? = null
    /**
     * Becomes true only at the end of close(); after that assertNotClosed makes every guarded
     * operation throw IllegalStateException.
     */
    private var isClosed = false

    /**
     * Replaced by the analyzer thread on every JPEG frame and read by the quality check and camera
     * executors, hence volatile; it stays null until the first frame is analyzed.
     */
    @Volatile
    private var latestJpeg: Jpeg? = null
    /**
     * Filled only on the PNG path, when isPngCaptureEnabled is true.
     */
    private var latestPng: Png? = null

    /**
     * Written by the quality check thread only when the detector answers Yes; the analyzer thread
     * consumes and clears it when autocapture is on.
     */
    @Volatile
    protected var latestValidSelfie: Selfie? = null

    // Listeners
    override var onCameraErrorListener: OnCameraErrorListener? = null
    override var onCameraOpenedListener: OnCameraOpenedListener? = null
    override var onDetectionErrorListener: OnDetectionErrorListener? = null

    /**
     * Receives every raw ImageProxy after encoding and before the proxy is closed, on the analyzer
     * thread.
     */
    override var frameProcessor: FrameProcessor? = null
    /**
     * Receives captured images on the main thread, either from takePhoto or from autocapture.
     */
    override var photoProcessor: ImageProcessor? = null

    // Optional fields
    protected var preview: Preview? = null
    protected var imageAnalyzer: ImageAnalysis? = null
    protected var previewView: PreviewView? = null
    /**
     * Stays null when a constructor without a detector is used; then no face check is ever
     * scheduled and autocapture reads as disabled.
     */
    protected var faceDetector: AutocaptureFaceDetector<Jpeg, *>? = null

    // Stateful fields
    private val _isPreviewStarted = AtomicBoolean(false)

    /**
     * The getter hides the stored value while no detector is set, and the setter refuses true in
     * that case; with no detector, setting false succeeds and setting true throws.
     */
    override var isAutocaptureEnabled: Boolean = true
        get() = if (faceDetector == null) {
            false
        } else {
            field
        }
        @Synchronized
        set(value) {
            if (value && faceDetector == null) {
                throw IllegalStateException("Can't enable autocapture because the face detector is not set")
            }

            field = value
        }

    /**
     * Gates both the scheduling of face checks in the analyzer and isThereValidFace itself;
     * cleared by stopDetection, by autocapture and by every camera close.
     */
    protected val isDetectionStarted = AtomicBoolean(false)
    /**
     * Counted down by the observer on OPEN; the openCamera runnable waits on it and resets it to 1
     * afterwards so the next open waits for a new OPEN.
     */
    protected val _isCameraOpened = ResettableCountDownLatch(1)
    /**
     * Counted down on CLOSED once the camera has opened at least once; syncCloseCamera waits on it
     * and then resets it.
     */
    private val _isCameraClosed = ResettableCountDownLatch(1)
    /**
     * Stays true until the first OPEN, so CLOSED states reported before that neither count down
     * the close latch nor clear the preview flag.
     */
    private var isFirstTimeOpenCamera = true

    /**
     * LiveData delivers these states on the main thread; the stored type backs isCameraOpened and
     * the OPEN checks in startPreview and takePhoto.
     */
    private val cameraStateObserver = Observer<CameraState> { state ->
        cameraState = state.type
        Log.i(TAG, "New camera state is ${cameraState.name}")

        if (cameraState == CameraState.Type.OPEN) {
            if (isFirstTimeOpenCamera) {
                isFirstTimeOpenCamera = false
            }

            // Releases the openCamera runnable blocked in await, then notifies the listener on the
            // main thread.
            _isCameraOpened.countDown()
            // Postpone to the UI thread
            uiHandler.post {
                onCameraOpenedListener?.onCameraOpened()
            }
        }

        if (cameraState == CameraState.Type.CLOSED) {
            // A CLOSED state reported before the camera has ever been opened is ignored
            if (isFirstTimeOpenCamera) {
                return@Observer
            }

            // A closed camera shows no preview, so the flag follows the camera state.
            _isPreviewStarted.set(false)
            _isCameraClosed.countDown()
        }
    }

    /**
     * Counted down after every analyzed frame; takePhoto waits on it and resets it, so the next
     * takePhoto needs a frame analyzed after that reset.
     */
    protected val isReadyToTakePhoto = ResettableCountDownLatch(1)

    /**
     * Written on the main thread by the observer and read on the camera executor, hence volatile;
     * it starts CLOSED.
     */
    @Volatile
    protected var cameraState: CameraState.Type = CameraState.Type.CLOSED

    // Executors/Handlers
    protected val imageAnalyzerExecutor = Executors.newSingleThreadExecutor()
    /**
     * Kept apart from the analyzer executor, so the analyzer only hands off face detection and
     * goes on.
     */
    protected val qualityCheckExecutor = newSingleTaskExecutor()
    /**
     * Serializes open, preview, photo and close runnables; a takePhoto queued after openCamera
     * runs only after the open runnable has finished waiting for OPEN or timed out.
     */
    protected val cameraExecutor = Executors.newSingleThreadExecutor()
    protected val uiHandler = Handler(Looper.getMainLooper())

    private val lifecycleOwner: LifecycleOwner
    protected val cameraOptions: CameraOptions
    /**
     * Resolved with a blocking get() on the camera executor in openCamera and on the main thread
     * when unbinding.
     */
    protected val processCameraProvider: Future<ProcessCameraProvider>

    /**
     * The container's previewView is cast to PreviewView, so a view of another type fails here
     * with ClassCastException.
     */
    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        cameraPreviewContainer: CameraPreviewContainer,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) : this(
        faceDetector,
        cameraPreviewContainer.previewView as PreviewView,
        lifecycleOwner,
        cameraOptions,
    )

    /**
     * The detector is stored after the delegated constructor has set the view, lifecycle owner and
     * options.
     */
    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) : this(previewView, lifecycleOwner, cameraOptions) {
        this.faceDetector = faceDetector
    }

    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        context: Context,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) : this(context, lifecycleOwner, cameraOptions) {
        this.faceDetector = faceDetector
    }

    constructor(
        cameraPreviewContainer: CameraPreviewContainer,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) : this(
        cameraPreviewContainer.previewView as PreviewView,
        lifecycleOwner,
        cameraOptions,
    )

    /**
     * Uses the preview view's application context to obtain the camera provider.
     */
    constructor(
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) {
        this.previewView = previewView
        this.lifecycleOwner = lifecycleOwner
        this.cameraOptions = cameraOptions
        processCameraProvider = ProcessCameraProvider.getInstance(previewView.context.applicationContext)
    }

    /**
     * Leaves previewView null, so no Preview is built, only image analysis is bound, and
     * startPreview and stopPreview return at once.
     */
    constructor(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        cameraOptions: CameraOptions = CameraOptions(Size(1080, 1920), 100),
    ) {
        this.lifecycleOwner = lifecycleOwner
        this.cameraOptions = cameraOptions
        processCameraProvider = ProcessCameraProvider.getInstance(context)
    }

    @Throws(IllegalStateException::class)
    protected fun assertNotClosed() {
        check(!isClosed) { "You can't use the object because it is closed." }
    }

    /**
     * Only validates the format: JPEG is accepted and changes nothing, any other value throws
     * IllegalArgumentException.
     */
    @Synchronized
    override fun setImageFormat(imageFormat: Int) {
        // Do actually nothing
        require(imageFormat == ImageFormat.JPEG) { "It only supports JPEG format" }
    }

    @Synchronized
    override fun doesItSupport(imageFormat: Int): Boolean {
        return when (imageFormat) {
            ImageFormat.JPEG -> true
            else -> false
        }
    }

    /**
     * Only flips the flag; frames analyzed after it schedule face checks.
     */
    @Synchronized
    override fun startDetection() {
        assertNotClosed()
        isDetectionStarted.set(true)
    }

    @Synchronized
    override fun stopDetection() {
        assertNotClosed()
        isDetectionStarted.set(false)
    }

    @Synchronized
    override fun openCamera() {
        assertNotClosed()
        cameraExecutor.submit(Runnable {
            Log.d(TAG, "Open camera")
            // Drops an OPEN counted while no open was waiting, so the wait below needs a new one.
            _isCameraOpened.resetIfCountZero()

            // A failing or interrupted provider future is reported to the error listener instead
            // of escaping the executor.
            val cameraProviderResult = runCatching { processCameraProvider.get() }
            if (cameraProviderResult.isFailure) {
                postCameraError(Exception(cameraProviderResult.exceptionOrNull()))
                return@Runnable
            }
            val cameraProvider = cameraProviderResult.getOrNull()
            if (cameraProvider == null) {
                postCameraError(IllegalStateException("Camera initialization failed."))
                return@Runnable
            }

            // The chosen range is passed to buildImageAnalysis, which applies it only when it is
            // not null.
            val closetAvailableFps = FpsHelper(cameraProvider).getClosetAvailableFps(WISHED_FPS)

            // Without a PreviewView no Preview exists, and binding later takes the analysis-only
            // path.
            if (previewView != null) {
                preview = Preview.Builder()
                    .setTargetResolution(cameraOptions.photoResolution)
                    .build()
            }

            imageAnalyzer = buildImageAnalysis(closetAvailableFps).apply {
                // Per frame: encode and keep the image, pass the raw proxy to frameProcessor,
                // close it, schedule a face check, release takePhoto, then deliver a pending valid
                // selfie.
                setAnalyzer(imageAnalyzerExecutor) { imageProxy ->
                    if (isPngCaptureEnabled) {
                        val bitmap = ImageConverter.imageToBitmap(imageProxy)
                        val png = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
                        latestPng = Png(
                            png.toByteArray(),
                            Size(imageProxy.width, imageProxy.height),
                            imageProxy.imageInfo,
                            System.currentTimeMillis(),
                        )
                        png.close()
                    } else {
                        // Each frame replaces the previous JPEG, so only the newest one is kept.
                        latestJpeg = ImageHelper.imageToJpeg(imageProxy, cameraOptions.jpegQuality)
                    }

                    frameProcessor?.process(imageProxy)

                    // With STRATEGY_KEEP_ONLY_LATEST and a queue depth of 1, CameraX delivers no
                    // further frame until this proxy is closed; failures while closing are
                    // ignored.
                    runCatching {
                        imageProxy.close()
                    }

                    // The face check runs on the quality check executor
                    if (faceDetector != null && isDetectionStarted.get()) {
                        qualityCheckExecutor.execute {
                            // Reads the latest image when the task runs, which may be a newer
                            // frame than the one that scheduled it.
                            val jpeg = if (isPngCaptureEnabled) latestPng!!.asJpeg() else latestJpeg!!
                            val thereValidFace = isThereValidFace(jpeg)
                            if (thereValidFace == IsThereValidFace.Yes) {
                                // Only Yes is stored; No and Unknown keep any earlier selfie.
                                latestValidSelfie = Selfie(jpeg, thereValidFace)
                            }
                        }
                    }

                    // Signal that a frame is available for takePhoto
                    isReadyToTakePhoto.countDown()

                    // Selfie image check
                    if (isAutocaptureEnabled && latestValidSelfie != null) {
                        // The selfie is delivered on a later frame than the one that was checked;
                        // detection is stopped first so no new selfie is found, and the field is
                        // cleared so each selfie is delivered once.
                        synchronized(latestValidSelfie!!) {
                            stopDetection()
                            takePhoto(latestValidSelfie!!.image)
                            latestValidSelfie = null
                        }
                    }
                }
            }

            // When the view is not attached yet, binding waits for the attach callback, and the
            // listener removes itself so binding happens once.
            if (previewView?.isAttachedToWindow == false) {
                // If PreviewView is not currently attached to window, we wait to attach it
                // before binding to lifecycle.
                previewView!!.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        bindCameraToLifecycle(cameraProvider)
                        (view as PreviewView).removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            } else {
                bindCameraToLifecycle(cameraProvider)
            }

            // On timeout the error is posted but the use cases stay bound; the reset then drops
            // any late OPEN count for the next open.
            if (!_isCameraOpened.await(MAX_AWAITING_TIME_IN_SECS, TimeUnit.SECONDS)) {
                postCameraError(IllegalStateException("Can't open camera"))
            }
            _isCameraOpened.resetIfCountZero()
        })
    }

    @Synchronized
    override fun startPreview() {
        assertNotClosed()

        if (previewView == null) {
            return
        }

        cameraExecutor.submit(Runnable {
            Log.d(TAG, "Start preview")

            if (cameraState != CameraState.Type.OPEN) {
                postCameraError(IllegalStateException("You should call openCamera before calling startPreview. Current camera state is ${cameraState.name}"))
                return@Runnable
            }

            val isStarted = CountDownLatch(1)
            // The surface provider is set on the main thread while the camera executor waits up to
            // MAX_AWAITING_TIME_IN_SECS for it.
            uiHandler.post {
                if (preview != null && previewView != null) {
                    preview!!.setSurfaceProvider(previewView!!.surfaceProvider)
                    _isPreviewStarted.set(true)
                }
                isStarted.countDown()
            }

            if (!isStarted.await(MAX_AWAITING_TIME_IN_SECS, TimeUnit.SECONDS)) {
                postCameraError(IllegalStateException("Can't attach preview"))
            }
        })
    }

    @Synchronized
    override fun stopPreview() {
        assertNotClosed()

        if (previewView == null) {
            return
        }

        cameraExecutor.submit(Runnable {
            Log.d(TAG, "Stop preview")

            if (preview != null) {
                preview?.setSurfaceProvider(null)
                _isPreviewStarted.set(false)
            }
        })
    }

    @Synchronized
    override fun takePhoto() {
        assertNotClosed()
        cameraExecutor.submit(Runnable {
            Log.d(TAG, "Take photo")

            if (cameraState != CameraState.Type.OPEN) {
                postCameraError(IllegalStateException("You should call openCamera before calling takePhoto"))
                return@Runnable
            }

            // Wait until at least one frame has been analyzed
            try {
                isReadyToTakePhoto.await()
                isReadyToTakePhoto.resetIfCountZero()
            } catch (ex: InterruptedException) {
                Log.e(TAG, "We have error while awaiting enough images", ex)
                postCameraError(IllegalStateException("Can't take photo"))
                return@Runnable
            }
            if (isPngCaptureEnabled) {
                takePhoto(latestPng!!)
            } else {
                takePhoto(latestJpeg!!)
            }
        })
    }

    @Synchronized
    override fun closeCamera() {
        assertNotClosed()
        cameraExecutor.submit(Runnable {
            syncCloseCamera()
        })
    }

    override val isCameraOpened: Boolean get() {
        return (cameraState == CameraState.Type.OPEN)
    }

    override val isPreviewStarted: Boolean get() {
        return _isPreviewStarted.get()
    }

    @Synchronized
    override fun close() {
        if (isClosed) {
            return
        }

        Log.d(TAG, "Close object")
        onCameraErrorListener = null
        onCameraOpenedListener = null
        syncCloseCameraWithoutProofWaiting()
        runCatching {
            cameraExecutor.shutdownNow()
        }
        runCatching {
            imageAnalyzerExecutor.shutdownNow()
        }
        runCatching {
            qualityCheckExecutor.shutdownNow()
        }
        uiHandler.post {
            camera?.cameraInfo?.cameraState?.removeObserver(cameraStateObserver)
        }

        isClosed = true
    }

    /**
     * Runs on the main thread and unbinds everything first, so a repeated open does not keep the
     * old use cases. With no PreviewView only analysis is bound; with a view that has no viewport
     * an error is posted and analysis alone is still bound; otherwise preview and analysis share
     * the view's viewport.
     */
    fun bindCameraToLifecycle(cameraProvider: ProcessCameraProvider) {
        uiHandler.post {
            // We should always unbind all
            cameraProvider.unbindAll()

            val boundCamera = try {
                if (previewView == null) {
                    bindCameraWithoutPreviewToLifecycle(cameraProvider)
                } else if (previewView!!.viewPort == null) {
                    postCameraError(IllegalStateException("PreviewView is not attached or its width/height is zero"))
                    bindCameraWithoutPreviewToLifecycle(cameraProvider)
                } else {
                    val useCaseGroup = UseCaseGroup.Builder()
                        .setViewPort(previewView!!.viewPort!!)
                        .addUseCase(preview!!)
                        .addUseCase(imageAnalyzer!!)
                        .build()

                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        useCaseGroup
                    )
                }
            } catch (e: Exception) {
                // A binding failure is reported and leaves the camera field and observer as they
                // were.
                postCameraError(e)
                return@post
            }
            camera = boundCamera

            // Removing before observing keeps a single registration when the same camera is bound
            // again.
            camera!!.cameraInfo.cameraState.removeObserver(cameraStateObserver)
            camera!!.cameraInfo.cameraState.observe(lifecycleOwner, cameraStateObserver)
        }
    }

    private fun bindCameraWithoutPreviewToLifecycle(cameraProvider: ProcessCameraProvider): Camera {
        return cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageAnalyzer!!)
    }

    /**
     * Posts the unbind and returns early if the state is already CLOSED; otherwise it waits up to
     * MAX_AWAITING_TIME_IN_SECS for the observer's CLOSED.
     */
    private fun syncCloseCamera() {
        Log.d(TAG, "Close camera")

        syncCloseCameraWithoutProofWaiting()

        if (cameraState == CameraState.Type.CLOSED) {
            return
        }

        if (!_isCameraClosed.await(MAX_AWAITING_TIME_IN_SECS, TimeUnit.SECONDS)) {
            postCameraError(IllegalStateException("Can't close camera"))
        }
        _isCameraClosed.resetIfCountZero()
    }

    /**
     * Stops detection, detaches the preview and unbinds all use cases through main-thread posts,
     * returning without waiting for them to run.
     */
    private fun syncCloseCameraWithoutProofWaiting() {
        isDetectionStarted.set(false)
        if (preview != null) {
            uiHandler.post {
                preview?.setSurfaceProvider(null)
                _isPreviewStarted.set(false)
            }
        }
        uiHandler.post {
            val cameraProvider = runCatching { processCameraProvider.get() }.getOrNull()
            cameraProvider?.unbindAll()
        }
    }

    /**
     * Errors reach the listener on the main thread and are dropped while it is null.
     */
    protected fun postCameraError(e: Exception) {
        uiHandler.post {
            onCameraErrorListener?.onCameraError(e)
        }
    }

    private fun postDetectionError(e: Exception) {
        uiHandler.post {
            onDetectionErrorListener?.onDetectionError(e)
        }
    }

    private fun takePhoto(image: Png) {
        // Posting at the front of the queue delivers the capture ahead of other pending
        // main-thread messages; PNG bytes are described as RGBA_8888 with the frame's rotation.
        uiHandler.postAtFrontOfQueue {
            photoProcessor?.process(
                image.content,
                image.size,
                PixelFormat.RGBA_8888,
                image.imageInfo.rotationDegrees
            )
        }
    }

    private fun takePhoto(image: Jpeg) {
        // The same front-of-queue delivery for JPEG bytes, tagged ImageFormat.JPEG.
        uiHandler.postAtFrontOfQueue {
            photoProcessor?.process(
                image.content,
                image.size,
                ImageFormat.JPEG,
                image.imageInfo.rotationDegrees
            )
        }
    }

    /**
     * RGBA output feeds the PNG path and YUV feeds JPEG encoding. With a non-null range such as
     * (30, 30), auto control mode is set and auto exposure targets 30 fps; with null, CameraX
     * defaults stay.
     */
    protected fun buildImageAnalysis(availableFps: Range<Int>?): ImageAnalysis {
        val outputImageFormat = if (isPngCaptureEnabled) {
            ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888
        } else {
            ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888
        }

        return ImageAnalysis.Builder()
            .setTargetResolution(cameraOptions.photoResolution)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setImageQueueDepth(1)
            .setOutputImageFormat(outputImageFormat)
            .apply {
                if (availableFps != null) {
                    val camera2Interop = Camera2Interop.Extender(this)
                    camera2Interop.setCaptureRequestOption(
                        CaptureRequest.CONTROL_MODE,
                        CaptureRequest.CONTROL_MODE_AUTO
                    )
                    camera2Interop.setCaptureRequestOption(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        availableFps
                    )
                }
            }
            .build()
    }

    /**
     * Returns Unknown when detection is stopped, there is no detector, or either detector call
     * throws, in which case the error is posted. Otherwise detect records the frame and its return
     * value is discarded, and isLastImageSuitableForCapturing decides between Yes and No.
     */
    protected fun isThereValidFace(jpeg: Jpeg): IsThereValidFace {
        if (isDetectionStarted.get()) {
            val faceDetector = this.faceDetector
            if (faceDetector != null) {
                val thereFace = runCatching {
                    faceDetector.detect(jpeg)
                }
                if (thereFace.isFailure) {
                    postDetectionError(thereFace.exceptionOrNull()!! as Exception)
                    return IsThereValidFace.Unknown
                }

                val isThereValidFace = runCatching {
                    this.faceDetector!!.isLastImageSuitableForCapturing()
                }
                if (isThereValidFace.isFailure) {
                    postDetectionError(isThereValidFace.exceptionOrNull()!! as Exception)
                    return IsThereValidFace.Unknown
                }

                return if (isThereValidFace.getOrNull()!!) {
                    IsThereValidFace.Yes
                } else {
                    IsThereValidFace.No
                }
            }
        }

        return IsThereValidFace.Unknown
    }

    companion object {
        /**
         * Ten seconds bounds the open, preview attach and close waits.
         */
        private const val MAX_AWAITING_TIME_IN_SECS = 10L

        /**
         * False keeps YUV analysis, JPEG encoding and latestJpeg in use.
         */
        @JvmStatic
        protected val isPngCaptureEnabled = false

        private val TAG = BaseFaceDetectionCameraController::class.simpleName
        /**
         * A fixed 30 to 30 fps request, passed to FpsHelper when the camera opens.
         */
        private val WISHED_FPS = Range(30, 30)
    }
}
