/*
 * Checks each camera bitmap to see whether the document in it is tilted the way the current model
 * asks, using the four corner points from the HMS ML Kit document skew analyzer. detectAngle sends
 * the bitmap to the analyzer asynchronously, and handleSkewResult compares diagonals and corner
 * coordinates for the current model, then reports Detected or NotDetected through the caller's
 * callback. Two main-looper handlers set atomic flags when the model and session timeouts expire.
 * The next detectAngle call turns a set flag into a MODEL_TIME_OUT or SESSION_TIME_OUT result and
 * clears it. nextModel picks a random model from the partner's list and posts a new model timeout;
 * scheduleTimeouts(true) at startup also enables detection and starts the session timer.
 */
package gallaza.angle

import results.DocumentAngleResult
import timeouts.TimeoutSettings
import userdetails.IdentificationUserDetailsService

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.hypot

class DocumentAngleDetector(
    gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    identificationUserDetailsService: IdentificationUserDetailsService,
) {

    private val mUserDetailsService: IdentificationUserDetailsService = identificationUserDetailsService
    private val mLoggingHandler: GallazaInternalLoggingHandlerUseCase = gallazaInternalLoggingHandlerUseCase

    /**
     * Stays null if the native library fails to load in init; detectAngle then requests nothing,
     * and no callback fires for that frame.
     */
    private var analyzer: MLDocumentSkewCorrectionAnalyzer? = null

    private var mModelsList = ArrayList<DocumentAngleDetectionModelEnum>()
    /**
     * Starts as CAPTURE, but loadModels in init overwrites it at once. A null value makes
     * detectAngle return without any callback.
     */
    private var mCurrentModel: DocumentAngleDetectionModelEnum? = DocumentAngleDetectionModelEnum.CAPTURE

    /**
     * The handler runnables write these flags and detectAngle reads them. isEnabled starts true,
     * so frames are analyzed even before scheduleTimeouts is called.
     */
    private val isEnabled = AtomicBoolean(true)
    private val isModelTimeOut = AtomicBoolean(false)
    private val isSessionTimeOut = AtomicBoolean(false)

    private val documentAngleDetectionSetting =
        MLDocumentSkewCorrectionAnalyzerSetting.Factory().create()

    /**
     * Each timer has its own handler, so removeCallbacksAndMessages(null) on one clears only that
     * timer's pending runnable.
     */
    private val modelTimeOutHandler = Handler(Looper.getMainLooper())
    private val sessionTimeOutHandler = Handler(Looper.getMainLooper())

    init {
        // Runs before the analyzer is created, so the model list and current model are set even
        // when analyzer creation fails.
        loadModels()

        try {
            analyzer = MLDocumentSkewCorrectionAnalyzerFactory
                .getInstance()
                .getDocumentSkewCorrectionAnalyzer(documentAngleDetectionSetting)
        } catch (exception: UnsatisfiedLinkError) {
            // Logs the missing native library and resets TimeoutSettings; analyzer stays null.
            mLoggingHandler.logEvent(
                GallazaLoggingTypeEnum.ANGLEDETECTION.tag,
                exception.message.orEmpty(),
                exception
            )
            TimeoutSettings.reset()
        }
    }

    /**
     * A null result invokes nothing, and a result code other than 0 reports NotDetected. Each tilt
     * case compares the two diagonals, lt to rb and lb to rt, and checks three corner orderings.
     * All must hold for Detected, and a match also cancels the pending model timeout.
     */
    private fun handleSkewResult(
        documentAngleDetectorResult: (result: DocumentAngleResult) -> Unit,
        documentSkewDetectResult: MLDocumentSkewDetectResult?
    ) {
        documentSkewDetectResult?.let { result ->
            if (result.resultCode == 0) {
                val lb = result.leftBottomPosition
                val lt = result.leftTopPosition
                val rb = result.rightBottomPosition
                val rt = result.rightTopPosition
                when (mCurrentModel) {
                    // Example: lt=(20,10), rt=(110,30), rb=(90,100), lb=(10,110) give
                    // diagonal2=hypot(70,90)≈114.0 and diagonal=hypot(-100,80)≈128.1. With 20>10,
                    // 10<30 and 110>90, the result is Detected(TOP_LEFT).
                    DocumentAngleDetectionModelEnum.TOP_LEFT -> {
                        val diagonal2 =
                            hypot((rb.x - lt.x).toDouble(), (rb.y - lt.y).toDouble())
                        val diagonal =
                            hypot((lb.x - rt.x).toDouble(), (lb.y - rt.y).toDouble())
                        val bottomLeftLowerThanTopLeft: Boolean = lt.x > lb.x
                        val topLeftOnBottomLeftShape: Boolean = lt.y < rt.y
                        val topRight3rdQLowerThanBottomRigh: Boolean = rt.x > rb.x
                        if (diagonal2 < diagonal && bottomLeftLowerThanTopLeft && topRight3rdQLowerThanBottomRigh && topLeftOnBottomLeftShape) {
                            // Cancelling here stops the model-timeout runnable from flagging a
                            // model that has already been matched.
                            cancelModelTimeout()
                            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.TOP_LEFT))
                        } else {
                            documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
                        }
                    }

                    // Mirror of TOP_LEFT: the lt-rb diagonal must be longer, lt.x<lb.x, lt.y>rt.y
                    // and rt.x<rb.x.
                    DocumentAngleDetectionModelEnum.TOP_RIGHT -> {
                        val diagonal2 =
                            hypot((rb.x - lt.x).toDouble(), (rb.y - lt.y).toDouble())
                        val diagonal =
                            hypot((lb.x - rt.x).toDouble(), (lb.y - rt.y).toDouble())
                        val bottomLeftLowerThanTopLeft: Boolean = lt.x < lb.x
                        val topLeftOnBottomLeftShape: Boolean = lt.y > rt.y
                        val topRight3rdQLowerThanBottomRigh: Boolean = rt.x < rb.x
                        if (diagonal2 > diagonal && bottomLeftLowerThanTopLeft && topRight3rdQLowerThanBottomRigh && topLeftOnBottomLeftShape) {
                            cancelModelTimeout()
                            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.TOP_RIGHT))
                        } else {
                            documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
                        }
                    }

                    // Same checks as TOP_RIGHT, except the height test compares lb.y>rb.y instead
                    // of lt.y with rt.y.
                    DocumentAngleDetectionModelEnum.BOTTOM_LEFT -> {
                        val diagonal2 =
                            hypot((rb.x - lt.x).toDouble(), (rb.y - lt.y).toDouble())
                        val diagonal =
                            hypot((lb.x - rt.x).toDouble(), (lb.y - rt.y).toDouble())
                        val bottomLeftHigherThanTopLeft: Boolean = lt.x < lb.x
                        val topLeftOnBottomLeftShape: Boolean = lb.y > rb.y
                        val topRight3rdQLowerThanBottomRigh: Boolean = rt.x < rb.x
                        if (diagonal2 > diagonal && bottomLeftHigherThanTopLeft && topRight3rdQLowerThanBottomRigh && topLeftOnBottomLeftShape) {
                            cancelModelTimeout()
                            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.BOTTOM_LEFT))
                        } else {
                            documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
                        }
                    }

                    // Same checks as TOP_LEFT, except the height test requires lt.y>rt.y.
                    DocumentAngleDetectionModelEnum.BOTTOM_RIGHT -> {
                        val diagonal2 =
                            hypot((rb.x - lt.x).toDouble(), (rb.y - lt.y).toDouble())
                        val diagonal =
                            hypot((lb.x - rt.x).toDouble(), (lb.y - rt.y).toDouble())
                        val bottomLeftHigherThanTopLeft: Boolean = lt.x > lb.x
                        val topLeftOnBottomLeftShape: Boolean = lt.y > rt.y
                        val topRight3rdQLowerThanBottomRigh: Boolean = rt.x > rb.x
                        if (diagonal2 < diagonal && bottomLeftHigherThanTopLeft && topRight3rdQLowerThanBottomRigh && topLeftOnBottomLeftShape) {
                            cancelModelTimeout()
                            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.BOTTOM_RIGHT))
                        } else {
                            documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
                        }
                    }

                    // Every test allows a difference of up to 20, inclusive. Example: lt=(0,0),
                    // rt=(100,15), rb=(110,200), lb=(5,190) pass all four edge tests (-15, -10,
                    // -5, -10). The diagonals are ≈228.3 and ≈199.1, a difference of ≈29.1, so the
                    // result is NotDetected.
                    DocumentAngleDetectionModelEnum.CENTER -> {
                        val diagonal1 =
                            hypot((rb.x - lt.x).toDouble(), (rb.y - lt.y).toDouble())
                        val diagonal =
                            hypot((lb.x - rt.x).toDouble(), (lb.y - rt.y).toDouble())
                        val topLeftTopRightOnSameHeightShift: Boolean =
                            lt.y - rt.y <= 20 && lt.y - rt.y >= -20
                        val bottomLeftBottomRightOnSameHeightShift: Boolean =
                            lb.y - rb.y <= 20 && lb.y - rb.y >= -20
                        val topLeftBottomLeftInVerticalLineShift: Boolean =
                            lt.x - lb.x <= 20 && lt.x - lb.x >= -20
                        val topRightBottomRightInVerticalLineShift: Boolean =
                            rt.x - rb.x <= 20 && rt.x - rb.x >= -20
                        val diagonalDifference = (diagonal1 - diagonal)
                        val documentWidthVsHeightShift =
                            diagonalDifference <= 20.0 && diagonalDifference >= -20.0
                        if (documentWidthVsHeightShift && topLeftTopRightOnSameHeightShift && bottomLeftBottomRightOnSameHeightShift && topLeftBottomLeftInVerticalLineShift && topRightBottomRightInVerticalLineShift) {
                            cancelModelTimeout()
                            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.CENTER))
                        } else {
                            documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
                        }
                    }

                    else -> {
                        // No-op
                    }
                }
            } else {
                // Any result code other than 0 counts as no match for every model.
                documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
            }
        }
    }

    /**
     * Logs the failure and still reports NotDetected, so the caller gets an answer for this frame
     * just as on success.
     */
    private fun handleSkewFailure(
        documentAngleDetectorResult: (result: DocumentAngleResult) -> Unit,
        error: Exception
    ) {
        mLoggingHandler.logEvent(
            GallazaLoggingTypeEnum.ANGLEDETECTION.tag,
            error.toString(),
        )

        documentAngleDetectorResult.invoke(DocumentAngleResult.NotDetected)
    }

    /**
     * Only sets the flag. The timeout is reported on the next detectAngle call, not when the timer
     * fires.
     */
    private fun markModelTimedOut() {
        isModelTimeOut.set(true)
    }

    private fun markSessionTimedOut() {
        isSessionTimeOut.set(true)
    }

    /**
     * Passing null drops every pending post on the model handler, which is the model-timeout
     * runnable.
     */
    private fun cancelModelTimeout() {
        modelTimeOutHandler.removeCallbacksAndMessages(null)
    }

    fun getCurrentModel(): DocumentAngleDetectionModelEnum? {
        return mCurrentModel
    }

    /**
     * The checks run in a fixed order: disabled, then model timeout, then session timeout, then no
     * model. A model timeout is reported before a session timeout on the same frame. Every early
     * return recycles the bitmap, and the async path recycles it when the task completes, so the
     * caller must not use the bitmap after passing it in.
     */
    fun detectAngle(
        bitmap: Bitmap?,
        documentAngleDetectorResult: (result: DocumentAngleResult) -> Unit
    ) {
        if (!isEnabled.get()) {
            bitmap?.recycle()
            return
        }

        if (isModelTimeOut.get()) {
            bitmap?.recycle()
            // The timeout goes through the same Detected path as a match. Clearing the flag lets
            // the next frame be analyzed normally.
            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.MODEL_TIME_OUT))
            cancelModelTimeout()
            isModelTimeOut.set(false)
            return
        }

        if (isSessionTimeOut.get()) {
            bitmap?.recycle()
            // The session timeout is reported once; clearing its handler and flag stops it from
            // repeating.
            documentAngleDetectorResult.invoke(DocumentAngleResult.Detected(DocumentAngleDetectionModelEnum.SESSION_TIME_OUT))
            sessionTimeOutHandler.removeCallbacksAndMessages(null)
            isSessionTimeOut.set(false)
            return
        }

        if (mCurrentModel == null) {
            bitmap?.recycle()
            return
        }

        // Detect the document corners asynchronously.
        val frame = MLFrame.Creator().setBitmap(bitmap).create()
        analyzer?.asyncDocumentSkewDetect(frame)?.apply {
            addOnSuccessListener {
                handleSkewResult(documentAngleDetectorResult, it)
            }
            addOnFailureListener {
                handleSkewFailure(documentAngleDetectorResult, it)
            }
            addOnCompleteListener {
                // Runs on success and on failure, so the bitmap is recycled whichever listener
                // handled the result.
                bitmap?.recycle()
            }
        }
    }

    /**
     * Detection stays off until enableDetection or scheduleTimeouts(true). The session timer keeps
     * running unless isSessionClosed is true, so a session timeout flagged meanwhile is reported
     * once detection resumes.
     */
    fun stopDetection(isSessionClosed: Boolean) {
        isEnabled.set(false)
        cancelModelTimeout()

        if (isSessionClosed) {
            sessionTimeOutHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * The list is shuffled and its first element taken, so the same model can come up twice in a
     * row.
     */
    fun nextModel(): DocumentAngleDetectionModelEnum? {
        mModelsList.shuffle()
        mCurrentModel = mModelsList.first()

        scheduleTimeouts(false)
        return mCurrentModel
    }

    /**
     * @param isStartup when true, detection is also enabled and the session timeout is scheduled
     * in addition to the model timeout
     */
    fun scheduleTimeouts(isStartup: Boolean) {
        // The delay comes from TimeoutSettings.delayMillis() each time the timer is posted.
        modelTimeOutHandler.postDelayed({
            markModelTimedOut()
        }, TimeoutSettings.delayMillis())

        if (isStartup) {
            enableDetection()

            // Flag the session as timed out once the session timeout passes.
            sessionTimeOutHandler.postDelayed({
                markSessionTimedOut()
            }, 40_000L)
        }
    }

    fun enableDetection() {
        isEnabled.set(true)
    }

    fun loadModels() {
        // toCollection builds a new ArrayList, so the shuffle in nextModel does not reorder the
        // partner info's own list.
        mModelsList = mUserDetailsService.getPartnerInfo().documentAngleModels.toCollection(ArrayList())

        // No model when the settings hold none (angle detection is off for the partner).
        mCurrentModel = mModelsList.firstOrNull()
    }

    companion object {
        /** The session timeout, as the shared dispatch runnable runs it. */
        @JvmStatic
        fun markSessionTimedOut(detector: DocumentAngleDetector) = detector.markSessionTimedOut()
    }
}
