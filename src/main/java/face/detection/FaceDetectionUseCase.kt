/*
 * Runs ML Kit face detection on camera frames and turns each result into one guidance state for
 * the caller: no face, several faces, too far, too close, outside the oval, eyes closed or inside
 * the oval. execute converts the frame and works out how the on-screen oval maps into image
 * pixels. It then hands the frame to the detector and blocks on a latch until the success or
 * failure listener reports back. The success path goes through FaceDetectionResultCallback into
 * checkFacePosition. Two flags shared across calls gate the work: active, driven by pause and
 * resume, and ready, which a passing face clears for 1.5 seconds.
 */
package face.detection

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.camera.core.ImageProxy
import app.face.FaceAuthenticationState
import com.google.android.gms.common.internal.Preconditions
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.facecamerasession.domain.utils.ConstsFaceDetection
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import userdetails.IdentificationUserDetailsService
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.geometry.IntPair
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceDetectionUseCase(
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val gallazaSettingsV2: GallazaSettingsV2,
    private val faceAuthenticationInfoStore: FaceAuthenticationState,
) {

    /**
     * While false (after pause), every incoming frame is closed and dropped without any callback
     * to the caller.
     */
    private val active = AtomicBoolean(true)

    /**
     * Cleared after a face passes every check and set back by a main-thread post 1.5 seconds
     * later, or by resume; while false, frames skip detection and report FaceInsideOval straight
     * away.
     */
    private val ready = AtomicBoolean(true)

    /**
     * Stays null until setPartnerInfoSource is called, in which case partner-driven eye checks are
     * off.
     */
    private var partnerInfoSource: IdentificationUserDetailsService? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    // Detector client for the built options
    private val faceDetector: FaceDetector = FaceDetection.getClient(
        Preconditions.checkNotNull(
            FaceDetectorOptions.Builder().apply {
                // Classification mode is what makes the detector fill in the eye-open
                // probabilities used by checkFacePosition.
                setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            }.build(),
            "You must provide a valid FaceDetectorOptions."
        )
    )

    /**
     * Read again when the frame is closed, so the close lands 500 ms after the call began.
     */
    private var lastExecutionTime = 0L

    /**
     * Blocks the calling thread until the detector's success or failure listener counts the latch
     * down, so each frame is fully judged before this returns.
     */
    fun execute(
        imageProxy: ImageProxy?,
        cameraViewSize: IntPair,
        view: ImageView?,
        faceDetectorResult: (FaceDetectionResultModel) -> Unit,
    ) {
        lastExecutionTime = System.currentTimeMillis()

        // A missing view or frame ends the call with no result; the frame is still closed when
        // present, so the camera can deliver the next one.
        if (view == null || imageProxy == null) {
            imageProxy?.close()
            return
        }

        if (!active.get()) {
            imageProxy.close()
            return
        }

        if (!ready.get()) {
            imageProxy.close()
            faceDetectorResult(FaceDetectionResultModel.FaceInsideOval)
            return
        }

        if (!shouldDetectEyes()) {
            // These options are built but not applied to the detector
            FaceDetectorOptions.Builder().apply { setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST) }.build()
        }

        val mediaImage = imageProxy.image!!
        val rotationDegree = imageProxy.imageInfo.rotationDegrees
        val image = InputImage.fromMediaImage(mediaImage, rotationDegree)
        // The frame size before rotation; mapping it through the rotation below swaps width and
        // height for 90 or 270 degrees.
        val bitmapRect = RectF(0f, 0f, image.width.toFloat(), image.height.toFloat())

        val matrix = Matrix()
        matrix.setRotate((360 - rotationDegree).toFloat())
        matrix.mapRect(bitmapRect)

        // Ratio of view pixels to rotated image pixels; for example, a 640x480 frame at 90 degrees
        // becomes 480 wide and 640 tall, and a 1080x1440 view then gives 2.25 on both axes.
        val verticalScale = cameraViewSize.y / (bitmapRect.bottom - bitmapRect.top)
        val horizontalScale = cameraViewSize.x / (bitmapRect.right - bitmapRect.left)

        val countDownLatch = CountDownLatch(1)

        faceDetector.process(image)
            .addOnSuccessListener(
                FaceDetectionResultCallback(
                    faceDetectorResult = faceDetectorResult,
                    useCase = this,
                    view = view,
                    verticalScale = verticalScale,
                    horizontalScale = horizontalScale,
                    latch = countDownLatch,
                )
            )
            .addOnFailureListener { onDetectionFailure(countDownLatch, faceDetectorResult, it) }

        countDownLatch.await()

        CoroutineScope(Dispatchers.IO).launch {
            // Holds the frame until 500 ms after the call began; when detection took longer, the
            // delay is negative and kotlinx delay returns at once.
            delay(500L - (System.currentTimeMillis() - lastExecutionTime))
            imageProxy.close()
        }
    }

    /**
     * Counts down before notifying, so the waiting execute call is released even if the caller's
     * handler throws.
     */
    private fun onDetectionFailure(
        countDownLatch: CountDownLatch,
        faceDetectorResult: (FaceDetectionResultModel) -> Unit,
        exception: Exception,
    ) {
        gallazaInternalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.FACEDETECTION.tag, exception.toString())
        countDownLatch.countDown()
        faceDetectorResult(FaceDetectionResultModel.FaceDetectionFailure)
    }

    /**
     * Divides the oval view's edges by the scales to move them into image pixels, the same space
     * as the face bounding box, then picks exactly one outcome unless both eyes read as closed.
     */
    private fun checkFacePosition(
        face: Face,
        areaLayout: ImageView,
        verticalScale: Float,
        horizontalScale: Float,
        faceDetectResultCallback: (FaceDetectionResultModel) -> Unit,
    ) {
        //source view bounds
        val left = areaLayout.left / horizontalScale
        val right = areaLayout.right / horizontalScale
        val top = areaLayout.top / verticalScale
        val bottom = areaLayout.bottom / verticalScale

        val faceLeft = face.boundingBox.left.toFloat()
        val faceBottom = face.boundingBox.bottom.toFloat()
        val faceRight = face.boundingBox.right.toFloat()
        val faceTop = face.boundingBox.top.toFloat()

        // The face counts as inside only when all four edges sit strictly within the oval bounds.
        if (left < faceLeft && right > faceRight && top < faceTop && bottom > faceBottom) {
            // source area view width
            if ((right - left) / (faceRight - faceLeft) > ConstsFaceDetection.faceDetectionSmallFaceThreshold) {
                faceDetectResultCallback(FaceDetectionResultModel.FaceTooFarAway)
                return
            }

            if (shouldDetectEyes()) {
                var eyesClosed = false
                // An eye counts as closed below 0.3; a null probability is not counted, and with
                // both eyes closed EyesClosed is delivered twice.
                if (face.leftEyeOpenProbability != null && face.leftEyeOpenProbability!! < 0.3f) {
                    faceDetectResultCallback(FaceDetectionResultModel.EyesClosed)
                    eyesClosed = true
                }
                if (face.rightEyeOpenProbability != null && face.rightEyeOpenProbability!! < 0.3f) {
                    faceDetectResultCallback(FaceDetectionResultModel.EyesClosed)
                    eyesClosed = true
                }
                if (eyesClosed) {
                    return
                }
            }

            // Starts the 1.5 second window in which execute reports FaceInsideOval without running
            // the detector.
            ready.set(false)
            mainHandler.postDelayed({ ready.set(true) }, 1500)
            faceDetectResultCallback(FaceDetectionResultModel.FaceInsideOval)
        } else {
            // Outside the oval, a width ratio below the big-face threshold means the face fills
            // too much of the oval; otherwise it is only misplaced.
            if ((right - left) / (faceRight - faceLeft) < ConstsFaceDetection.faceDetectionBigFaceThreshold) {
                faceDetectResultCallback(FaceDetectionResultModel.FaceTooClose)
            } else {
                faceDetectResultCallback(FaceDetectionResultModel.FaceOutsideOval)
            }
        }
    }

    /**
     * In face authentication mode this follows whether a retry is allowed; otherwise it follows
     * the partner flag, and is false when no source or partner info exists.
     */
    private fun shouldDetectEyes(): Boolean {
        return if (gallazaSettingsV2.faceAuthenticationInitialization.isFaceAuthentication()) {
            faceAuthenticationInfoStore.retryAllowed
        } else {
            partnerInfoSource?.partnerInfo?.shouldDetectEyes ?: false
        }
    }

    fun setPartnerInfoSource(source: IdentificationUserDetailsService?) {
        this.partnerInfoSource = source
    }

    fun pause() {
        active.set(false)
        // Drops any pending reset of ready, so a paused session keeps ready false until resume
        // sets it.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun resume() {
        active.set(true)
        ready.set(true)
    }

    /**
     * Success listener that turns the detector's face list into one result. Every branch counts
     * the latch down, so execute is never left waiting after a successful detection.
     */
    private class FaceDetectionResultCallback(
        val faceDetectorResult: (FaceDetectionResultModel) -> Unit,
        val useCase: FaceDetectionUseCase,
        val view: ImageView,
        val verticalScale: Float,
        val horizontalScale: Float,

        private val latch: CountDownLatch
    ) : (MutableList<Face>?) -> Unit {
        override fun invoke(faces: MutableList<Face>?) {
            if (faces.isNullOrEmpty()) {
                faceDetectorResult(FaceDetectionResultModel.FaceNotDetected)
                latch.countDown()
            } else if (faces.size > 1) {
                faceDetectorResult(FaceDetectionResultModel.TooManyFaces)
                latch.countDown()
            } else {
                // A null entry in a list of size one ends the frame without notifying the caller.
                val face = faces.firstOrNull()
                if (face == null) {
                    latch.countDown()
                    return
                }

                useCase.checkFacePosition(
                    face = face,
                    areaLayout = view,
                    verticalScale = verticalScale,
                    horizontalScale = horizontalScale,
                    faceDetectResultCallback = faceDetectorResult,
                )
                latch.countDown()
            }
        }
    }
}
