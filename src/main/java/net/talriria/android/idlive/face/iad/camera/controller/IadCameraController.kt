/*
 * Keeps a ring buffer of recent camera frames and hands pairs of frames, taken some offset apart,
 * to a single-photo processor and an encrypted-bundle processor. openCamera and takePhoto only
 * queue work on cameraExecutor. openCameraNow sizes the buffer from the frame rate the camera can
 * reach, attaches analyzeImage and blocks until the camera reports open. analyzeImage runs once
 * per frame: it fills the buffer, releases the isReadyToTakePhoto latch once a pair exists, and in
 * autocapture mode pairs the valid selfie that checkValidFace found on the quality-check thread.
 * takePhotoNow waits on that latch and then reads a pair from the buffer.
 */
package net.talriria.android.idlive.face.iad.camera.controller

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.View
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import androidx.camera.core.CameraState
import androidx.lifecycle.LifecycleOwner
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import net.talriria.android.idlive.face.camera.CameraOptions
import net.talriria.android.idlive.face.camera.detection.controller.BaseFaceDetectionCameraController
import net.talriria.android.idlive.face.camera.detection.images.IsThereValidFace
import net.talriria.android.idlive.face.camera.detection.images.Selfie
import net.talriria.android.idlive.face.camera.fps.FpsHelper
import net.talriria.android.idlive.face.camera.images.ImageHelper
import net.talriria.android.idlive.face.camera.images.Jpeg
import net.talriria.android.idlive.face.camera.images.Png
import net.talriria.android.idlive.face.camera.view.CameraPreviewContainer
import net.talriria.android.idlive.face.common.collections.RingBuffer
import net.talriria.android.idlive.face.detection.interfaces.AutocaptureFaceDetector
import net.talriria.android.idlive.face.iad.camera.controller.helpers.BundleHelper
import net.talriria.android.idlive.face.iad.camera.controller.helpers.RingImageBufferHelper
import net.talriria.android.idlive.face.iad.camera.process.BundleProcessor
import net.talriria.image.converter.ImageConverter

@Suppress("TooManyFunctions")
class IadCameraController : BaseFaceDetectionCameraController {

    /**
     * Turns two frames into the encrypted bundle in takePhoto; each constructor creates it, using
     * the application context when a view or container is given.
     */
    private val bundleHelper: BundleHelper
    /**
     * Set by the caller; while it is null, takePhoto builds no bundle and skips the encryption
     * work.
     */
    var bundleProcessor: BundleProcessor? = null

    /**
     * Assigned in openCameraNow before the analyzer is attached. It is also the lock that guards
     * adds from the analyzer thread.
     */
    private lateinit var selfies: RingBuffer<Selfie>

    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        cameraPreviewContainer: CameraPreviewContainer,
        lifecycleOwner: LifecycleOwner
    ) : super(faceDetector, cameraPreviewContainer, lifecycleOwner, CameraOptions(Size(1080, 1920), 100)) {
        bundleHelper = BundleHelper(cameraPreviewContainer.context.applicationContext)
    }

    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner
    ) : super(faceDetector, previewView, lifecycleOwner) {
        bundleHelper = BundleHelper(previewView.context.applicationContext)
    }

    constructor(
        faceDetector: AutocaptureFaceDetector<Jpeg, *>,
        context: Context,
        lifecycleOwner: LifecycleOwner
    ) : super(faceDetector, context, lifecycleOwner, CameraOptions(Size(1080, 1920), 100)) {
        bundleHelper = BundleHelper(context)
    }

    // Constructor without face detection support
    constructor(
        cameraPreviewContainer: CameraPreviewContainer,
        lifecycleOwner: LifecycleOwner
    ) : super(cameraPreviewContainer, lifecycleOwner) {
        bundleHelper = BundleHelper(cameraPreviewContainer.context.applicationContext)
    }

    // Constructor without face detection support
    constructor(context: Context, lifecycleOwner: LifecycleOwner) :
        super(context, lifecycleOwner) {
        bundleHelper = BundleHelper(context)
    }

    // Constructor without face detection support
    constructor(
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner
    ) : super(previewView, lifecycleOwner) {
        bundleHelper = BundleHelper(previewView.context.applicationContext)
    }

    /**
     * Open camera, bind camera preview and image analysis elements to camera lifecycle.
     * It works in background thread.
     */
    @Synchronized
    override fun openCamera() {
        // Returns at once; the open, which can block for up to MAX_AWAITING_TIME_IN_SECS, runs on
        // cameraExecutor.
        assertNotClosed()
        cameraExecutor.submit { openCameraNow() }
    }

    /**
     * Take two photos and send them to the photo and bundle processors.
     * You have to call [openCamera] before this method and in state [CameraState.Type.OPEN].
     */
    @Synchronized
    override fun takePhoto() {
        assertNotClosed()
        // takePhotoNow can block on the frame latch with no timeout, so it runs off the caller's
        // thread.
        cameraExecutor.submit { takePhotoNow() }
    }

    /**
     * Open camera on the camera executor thread
     */
    private fun openCameraNow() {
        Log.d(TAG, "Open camera")
        // Drops an OPEN counted while no open was waiting, so the wait below needs a new one.
        _isCameraOpened.resetIfCountZero()

        // onFailure is inline, so the return inside it leaves openCameraNow itself after the error
        // is posted.
        val cameraProvider = runCatching { processCameraProvider.get() }
            .onFailure {
                postCameraError(Exception(it))
                return
            }
            .getOrNull()
        if (cameraProvider == null) {
            postCameraError(IllegalStateException("Camera initialization failed."))
            return
        }

        val fpsHelper = FpsHelper(cameraProvider)
        // Both the reachable range and the wished range go to the buffer factory, so the buffer's
        // capacity follows the real frame rate.
        val closetAvailableFps = fpsHelper.getClosetAvailableFps(WISHED_FPS)

        selfies = RingImageBufferHelper.createRingBuffer(closetAvailableFps, WISHED_FPS)

        // Create needed configurations
        preview = Preview.Builder().build()
        // The analysis use case is built with the same frame-rate range that sized the buffer.
        val imageAnalysis = buildImageAnalysis(closetAvailableFps)
        imageAnalysis.setAnalyzer(imageAnalyzerExecutor) { image ->
            analyzeImage(image)
        }
        imageAnalyzer = imageAnalysis

        // Bind camera to lifecycle
        val previewView = previewView
        // With no preview view, binding happens at once. A view that is not yet in a window delays
        // binding until it is attached, and the listener removes itself so binding happens only
        // once.
        if (previewView == null || previewView.isAttachedToWindow) {
            bindCameraToLifecycle(cameraProvider)
        } else {
            previewView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    bindCameraToLifecycle(cameraProvider)
                    (view as PreviewView).removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }

        // Wait for open camera before returning from the method
        if (!_isCameraOpened.await(MAX_AWAITING_TIME_IN_SECS, TimeUnit.SECONDS)) {
            postCameraError(IllegalStateException("Can't open camera"))
        }

        _isCameraOpened.resetIfCountZero() // Reset counter after operation is complete
    }

    /**
     * Only the second frame reaches photoProcessor, while both frames go into the bundle. The
     * bundle is built on the calling thread, and both results are posted to the front of the UI
     * queue. Each processor is read again inside its lambda in case it was cleared before the post
     * ran.
     */
    private fun takePhoto(firstImage: Jpeg, secondImage: Jpeg) {
        // Send to single photo processor
        if (photoProcessor != null) {
            uiHandler.postAtFrontOfQueue {
                // Image format code: 1 for PNG capture, 256 for JPEG
                val imageFormat = if (isPngCaptureEnabled) 1 else 256
                photoProcessor?.process(
                    secondImage.content,
                    secondImage.size,
                    imageFormat,
                    secondImage.imageInfo.rotationDegrees
                )
            }
        }

        // Send to bundle processor
        if (bundleProcessor != null) {
            val bundle = bundleHelper.buildEncryptedBundle(firstImage, secondImage)
            uiHandler.postAtFrontOfQueue { bundleProcessor?.process(bundle) }
        }
    }

    /**
     * Take two photos from the buffer and send them to the processors.
     * You have to call [openCamera] before this method and in state [CameraState.Type.OPEN]
     * Have to work in external thread.
     */
    private fun takePhotoNow() {
        Log.d(TAG, "Take photo")

        // Frames only arrive once the camera is open, so waiting in any other state could block
        // forever.
        if (cameraState != CameraState.Type.OPEN) {
            postCameraError(IllegalStateException("You should call openCamera before calling takePhoto"))
            return
        }

        try {
            // Waiting until collect enough frames
            isReadyToTakePhoto.await()
            isReadyToTakePhoto.resetIfCountZero() // Reset counter after operation is complete
        } catch (e: InterruptedException) {
            Log.e(TAG, "We have error while awaiting enough images", e)
            postCameraError(IllegalStateException("Can't take photo"))
            return
        }

        // The pair is read at this moment rather than when the latch was released.
        val firstAndSecondImages = RingImageBufferHelper.getImagesWithOffset(selfies)
        if (firstAndSecondImages == null) {
            Log.e(TAG, "We don't collect enough frames to get photo")
            postCameraError(IllegalStateException("Can't take photo"))
            return
        }

        val firstImage = firstAndSecondImages.first
        val secondImage = firstAndSecondImages.second
        takePhoto(firstImage.image, secondImage.image)
    }

    /**
     * Analyze each image from camera. Have to work in external thread
     */
    private fun analyzeImage(imageProxy: ImageProxy) {
        // Conversion happens before the proxy is closed because it reads the proxy's image. The
        // PNG path compresses losslessly and is wrapped with asJpeg, so the buffer holds one image
        // type. If conversion fails, the proxy is still closed so CameraX keeps delivering frames,
        // and this frame is dropped.
        val convertImage = if (isPngCaptureEnabled) {
            val bitmap = try {
                ImageConverter.imageToBitmap(imageProxy)
            } catch (e: Exception) {
                Log.e(TAG, "Can't convert RGBA image to Bitmap. Do you use CameraX 1.3.X version?", e)
                runCatching { imageProxy.close() }
                return
            }
            val pngContent = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngContent)
            val pngByteArray = pngContent.toByteArray()
            val png = Png(
                pngByteArray,
                Size(imageProxy.width, imageProxy.height),
                imageProxy.imageInfo,
                System.currentTimeMillis()
            )
            pngContent.close()
            png.asJpeg()
        } else {
            ImageHelper.imageToJpeg(imageProxy, cameraOptions.jpegQuality)
        }

        // frameProcessor gets the raw proxy before it is closed.
        frameProcessor?.process(imageProxy)

        // Closing the proxy lets CameraX deliver the next frame; later steps use only the
        // converted copy.
        runCatching { imageProxy.close() }

        // Add the frame to selfies; face validity is checked later
        synchronized(selfies) {
            // Dropping the oldest frame when the buffer is full keeps the most recent frames.
            // Validity starts as Unknown because detection runs asynchronously.
            if (selfies.isFull()) {
                selfies.removeFirst(1)
            }
            val selfie = Selfie(convertImage, IsThereValidFace.Unknown)
            selfies.add(selfie)
        }

        if (faceDetector != null && isDetectionStarted.get()) {
            // Detection runs on qualityCheckExecutor so it does not hold up frame analysis.
            qualityCheckExecutor.execute { checkValidFace(convertImage) }
        }

        // Nothing below runs until the buffer holds a pair of frames.
        val imagesWithOffset = RingImageBufferHelper.getImagesWithOffset(selfies) ?: return
        isReadyToTakePhoto.countDown()

        // latestValidSelfie is set on the quality-check thread by checkValidFace. Here it is
        // paired with a buffered frame, detection is stopped so no new selfie is stored, and the
        // slot is cleared.
        if (isAutocaptureEnabled && latestValidSelfie != null) {
            // Clearing the slot lets the next valid face found by checkValidFace take its place.
            if (!RingImageBufferHelper.isThereImageWithOffsetLessThen(latestValidSelfie!!, selfies)) {
                // No image is near enough to the valid selfie, so drop it
                latestValidSelfie = null
                return
            }

            // If no frame is found, this returns and latestValidSelfie is kept for a later frame.
            val imageWithOffset =
                RingImageBufferHelper.getImageWithOffset(latestValidSelfie!!, selfies) ?: return

            stopDetection()
            // The valid selfie is passed as the second image, so it is the one photoProcessor
            // receives.
            takePhoto(imageWithOffset.image, latestValidSelfie!!.image)
            latestValidSelfie = null
        }
    }

    private fun checkValidFace(image: Jpeg) {
        val isValid = isThereValidFace(image)

        // Only the first valid face seen while the slot is empty and detection is running is
        // stored; later ones are ignored until analyzeImage clears the slot. Checking
        // isDetectionStarted again drops results that finish after stopDetection.
        if (isValid == IsThereValidFace.Yes && latestValidSelfie == null && isDetectionStarted.get()) {
            latestValidSelfie = Selfie(image, isValid)
        }
    }

    companion object {

        private val TAG = IadCameraController::class.simpleName
        /**
         * Fixed 30 fps range; FpsHelper picks the nearest range the camera supports.
         */
        private val WISHED_FPS: Range<Int> = Range(30, 30)
        /**
         * Upper limit, in seconds, for openCameraNow's wait on the camera-open latch.
         */
        private const val MAX_AWAITING_TIME_IN_SECS = 10L
    }
}
