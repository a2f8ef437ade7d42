package liveness

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.util.Base64
import app.identification2.IdentificationController
import app.support.DispatcherProvider
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import userdetails.IdentificationUserDetailsService
import liveness2.getStatusThemeRes
import liveness2.isFailureStatus
import liveness.LivenessState

/**
 * Handles the logic of the liveness check.
 */
class LivenessSessionProcessor(
    loggingUseCase: GallazaInternalLoggingHandlerUseCase?,
    compositeDisposable: CompositeDisposable,
    identificationUserDetailsService: IdentificationUserDetailsService?,
    private val rxJavaUtils: DispatcherProvider,
    private var handleErrorUseCase: IdentificationController,
) : LivenessFaceScanProcessor {

    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase? = loggingUseCase

    private val compositeDisposable: CompositeDisposable = compositeDisposable

    private val identificationUserDetailsService: IdentificationUserDetailsService? = identificationUserDetailsService

    private var retryCount: Int = 0
    /**
     * With 3, the first three isFailureStatus failures (retryCount 0, 1, 2) emit Retry. The fourth
     * (retryCount 3) finishes as failed.
     */
    private var MAX_RETRIES: Int = 3

    private var jalvoLiaErrorsSubject: xf.b_2<JalvoLiaError> = xf.b_2.r()

    private var faceScanResultsSubject: xf.b_2<LivenessState> = xf.b_2.r()

    var successSubject: xf.b_2<Boolean> = xf.b_2.r()
        private set

    override val jalvoLiaErrors: xf.b_2<JalvoLiaError>
        get() = jalvoLiaErrorsSubject

    override val faceScanResults: xf.b_2<LivenessState>
        get() = faceScanResultsSubject

    private fun finishSession(faceScanResultCallback: JalvoLiaFaceScanResultCallback?, successful: Boolean) {
        if (successful) {
            faceScanResultCallback?.succeed()
        } else {
            faceScanResultCallback?.cancel()
        }
        // Both outcomes mark the controller cancelled and turn reactive errors off.
        handleErrorUseCase.cancelledState.c(true)
        handleErrorUseCase.setUseReactiveErrors(false)
    }

    /**
     * Handles the failure of the JalvoLia session.
     */
    private fun handleFailure(status: JalvoLiaSessionStatus) {
        // Statuses rejected by isFailureStatus finish the session at once and are not counted
        // toward retries.
        val isValidStatus = isFailureStatus(status)

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, status.name)
        if (isValidStatus) {
            if (retryCount < MAX_RETRIES) {
                val message = getStatusThemeRes(status)
                faceScanResultsSubject.c(LivenessState.Retry(message))
            } else {
                faceScanResultsSubject.c(LivenessState.Failed(false))
                // The status is reported as a JalvoLia error only after the retries are used up.
                jalvoLiaErrorsSubject.c(JalvoLiaError.JalvoLiaStatus(status))
            }
            retryCount++
        } else {
            faceScanResultsSubject.c(LivenessState.Failed(false))
        }
    }

    override fun processSessionWhileJalvoLiaSDKWaits(sessionResult: JalvoLiaSessionResult?, faceScanResultCallback: JalvoLiaFaceScanResultCallback?) {
        // Without user details nothing is reported: the callback and the subjects are left
        // untouched.
        val result = identificationUserDetailsService?.userDetails ?: return

        val authToken = result.authToken

        if (sessionResult == null) {
            finishSession(faceScanResultCallback, false)
            // A missing result counts as SESSION_UNSUCCESSFUL and follows the same retry rules.
            handleFailure(JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL)
            return
        }

        // Check sessionResult's status.
        if (sessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            // The callback is finished before the failure is published.
            finishSession(faceScanResultCallback, false)
            handleFailure(sessionResult.status)
        } else {
            val faceLiveness = LivenessCheck(
                authToken,
                faceScan = Base64.encodeToString(sessionResult.faceScan, Base64.NO_WRAP),
                auditTrail = sessionResult.auditTrailCompressedBase64,
                lowQualityAuditTrail = if (sessionResult.lowQualityAuditTrailCompressedBase64.isNotEmpty()) sessionResult.lowQualityAuditTrailCompressedBase64[0] else "",
            )

            // On success the callback is finished only when successSubject emits true. A false
            // emission leaves it open. The subscription is made before ScanCompleted is emitted.
            successSubject
                .l(rxJavaUtils.io)
                .i(rxJavaUtils.main)
                .j {
                    if (it) finishSession(faceScanResultCallback, true)
                }
                .also(compositeDisposable::add)

            faceScanResultsSubject.c(LivenessState.Success(faceLiveness, sessionResult.sessionId))
        }
    }
}
