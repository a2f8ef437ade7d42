/*
 * Receives JalvoLia session results while the SDK waits and publishes them as LivenessState values
 * and JalvoLiaError events through PublishSubjects. Failed or missing results cancel the SDK
 * callback and become Retry states until the retry limit is spent, then Failed. A successful scan
 * becomes a LivenessCheck inside a Success state, while the SDK callback is held until
 * faceMatchingSubject emits a verdict. That verdict either completes the scan or asks the SDK to
 * retry.
 */
package faceauth

import android.util.Base64
import app.identification2.GallazaIdentificationController
import app.support.DispatcherProvider
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import liveness.LivenessFaceScanProcessor
import liveness2.getStatusThemeRes
import liveness2.isFailureStatus
import liveness.LivenessState

class LivenessSessionHandler(
    private val compositeDisposable: CompositeDisposable,
    private val rxJavaUtils: DispatcherProvider,
    private val handleErrorUseCase: GallazaIdentificationController,
) : LivenessFaceScanProcessor {

    /**
     * Counts failure statuses over the handler's lifetime; only handleSessionFailure changes it.
     */
    private var retryCount = 0
    private val maxRetries = 3
    override val jalvoLiaErrors = PublishSubject.create<JalvoLiaError>()
    override val faceScanResults = PublishSubject.create<LivenessState>()
    /**
     * Carries the face-match verdict back to a waiting scan. Only the first value after a Success
     * is used.
     */
    val faceMatchingSubject = PublishSubject.create<Boolean>()


    private fun completeScan(faceScanResultCallback: JalvoLiaFaceScanResultCallback?) {
        faceScanResultCallback.finishScan(success = true)
    }

    /**
     * Declared on a nullable callback: a null callback skips succeed or cancel, but the cancelled
     * state and useReactiveErrors are still updated.
     */
    private fun JalvoLiaFaceScanResultCallback?.finishScan(success: Boolean) {
        if (success) this?.succeed() else this?.cancel()
        handleErrorUseCase.cancelledState.onNext(true)
        handleErrorUseCase.useReactiveErrors = false
    }

    private fun handleSessionFailure(status: JalvoLiaSessionStatus) {
        if (status.isFailureStatus) {
            // With maxRetries 3, counts 0, 1 and 2 give Retry, and the fourth failure status gives
            // Failed plus an error event.
            if (retryCount < maxRetries) {
                faceScanResults.onNext(LivenessState.Retry(status.getStatusThemeRes()))
            } else {
                faceScanResults.onNext(LivenessState.Failed(false))
                jalvoLiaErrors.onNext(JalvoLiaError.JalvoLiaStatus(status))
            }
            retryCount++
        } else faceScanResults.onNext(LivenessState.Failed(false))
    }


    override fun processSessionWhileJalvoLiaSDKWaits(
        sessionResult: JalvoLiaSessionResult?,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback?
    ) {
        // A missing result is handled like SESSION_UNSUCCESSFUL, so it can still yield Retry.
        if (sessionResult == null) {
            faceScanResultCallback.finishScan(false)
            handleSessionFailure(JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL)
            return
        }
        sessionResult.let { result ->
            if (result.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
                faceScanResultCallback.finishScan(false)
                handleSessionFailure(result.status)
            } else {
                // NO_WRAP keeps the encoded face scan on one line with no line breaks.
                val faceMapResult = Base64.encodeToString(result.faceScan, Base64.NO_WRAP)
                // Only the first low-quality audit trail image is sent, and an empty list gives an
                // empty string.
                val result3 = if (result.lowQualityAuditTrailCompressedBase64.isNotEmpty()) {
                    result.lowQualityAuditTrailCompressedBase64[0]
                } else {
                    ""
                }
                val livenessCheck = LivenessCheck(
                    sessionToken = result.sessionId,
                    faceScan = faceMapResult,
                    auditTrail = result.auditTrailCompressedBase64,
                    lowQualityAuditTrailImage = result3
                )
                // The subscription must exist before Success is emitted, because a PublishSubject
                // does not replay, and a verdict sent in response to Success would otherwise be
                // lost.
                compositeDisposable.add(faceMatchingSubject.take(1).subscribeOn(rxJavaUtils.io)
                    .observeOn(rxJavaUtils.main)
                    .subscribe { result1 ->
                        when {
                            // True completes the scan; false asks JalvoLia to retry.
                            result1 -> completeScan(faceScanResultCallback)
                            else -> faceScanResultCallback?.retry()
                        }

                    })

                faceScanResults.onNext(
                    LivenessState.Success(
                        livenessCheck,
                        result.sessionId
                    )
                )
            }
        }
    }
}
