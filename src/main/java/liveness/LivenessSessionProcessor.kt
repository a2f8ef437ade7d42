/*
 * Turns a JalvoLia session result into liveness states for subscribers.
 * processSessionWhileJalvoLiaSDKWaits does nothing without user details. A missing or unsuccessful
 * result cancels the SDK callback and goes to handleFailure. A successful result is packed into a
 * LivenessCheck and emitted as Success, and the SDK callback is told to succeed only once true
 * arrives on successSubject. Failure statuses produce Retry until the retry limit is reached, then
 * Failed plus an error; other statuses produce Failed directly.
 */
package liveness

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.util.Base64
import app.identification2.GallazaIdentificationController
import io.reactivex.rxjava3.subjects.PublishSubject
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
    private var handleErrorUseCase: GallazaIdentificationController,
) : LivenessFaceScanProcessor {

    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase? = loggingUseCase

    private val compositeDisposable: CompositeDisposable = compositeDisposable

    private val identificationUserDetailsService: IdentificationUserDetailsService? = identificationUserDetailsService

    /**
     * Counts failure-status sessions over this processor's lifetime; it is only ever incremented,
     * so failures in separate sessions add up.
     */
    private var retryCount: Int = 0
    private var MAX_RETRIES: Int = 3

    private var jalvoLiaErrorsSubject: PublishSubject<JalvoLiaError> = PublishSubject.create()

    private var faceScanResultsSubject: PublishSubject<LivenessState> = PublishSubject.create()

    var successSubject: PublishSubject<Boolean> = PublishSubject.create()
        private set

    override val jalvoLiaErrors: PublishSubject<JalvoLiaError>
        get() = jalvoLiaErrorsSubject

    override val faceScanResults: PublishSubject<LivenessState>
        get() = faceScanResultsSubject

    /**
     * Resolves the SDK's pending callback first. Then, whether the session succeeded or failed, it
     * marks the controller as cancelled and turns off reactive errors.
     */
    private fun finishSession(faceScanResultCallback: JalvoLiaFaceScanResultCallback?, successful: Boolean) {
        if (successful) {
            faceScanResultCallback?.succeed()
        } else {
            faceScanResultCallback?.cancel()
        }
        handleErrorUseCase.cancelledState.onNext(true)
        handleErrorUseCase.useReactiveErrors = false
    }

    /**
     * Handles the failure of the JalvoLia session.
     */
    private fun handleFailure(status: JalvoLiaSessionStatus) {
        val isValidStatus = status.isFailureStatus

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, status.name)
        if (isValidStatus) {
            // With the limit of 3, counts 0, 1 and 2 emit Retry; the fourth failure-status
            // session, at count 3, emits Failed and the error.
            if (retryCount < MAX_RETRIES) {
                val message = status.getStatusThemeRes()
                faceScanResultsSubject.onNext(LivenessState.Retry(message))
            } else {
                faceScanResultsSubject.onNext(LivenessState.Failed(false))
                // The status is reported as a JalvoLia error only after the retries are used up.
                jalvoLiaErrorsSubject.onNext(JalvoLiaError.JalvoLiaStatus(status))
            }
            // Incremented after the check, so the count keeps growing past the limit on later
            // failures.
            retryCount++
        } else {
            faceScanResultsSubject.onNext(LivenessState.Failed(false))
        }
    }

    override fun processSessionWhileJalvoLiaSDKWaits(sessionResult: JalvoLiaSessionResult?, faceScanResultCallback: JalvoLiaFaceScanResultCallback?) {
        // Without user details there is no auth token, so the method returns and leaves the SDK
        // callback unresolved.
        val result = identificationUserDetailsService?.userDetails ?: return

        val authToken = result.authToken

        if (sessionResult == null) {
            finishSession(faceScanResultCallback, false)
            handleFailure(JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL)
            return
        }

        // Check sessionResult's status.
        if (sessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            finishSession(faceScanResultCallback, false)
            handleFailure(sessionResult.status)
        } else {
            val faceLiveness = LivenessCheck(
                authToken,
                faceScan = Base64.encodeToString(sessionResult.faceScan, Base64.NO_WRAP),
                auditTrail = sessionResult.auditTrailCompressedBase64,
                lowQualityAuditTrailImage = if (sessionResult.lowQualityAuditTrailCompressedBase64.isNotEmpty()) sessionResult.lowQualityAuditTrailCompressedBase64[0] else "",
            )

            // Each successful session adds another subscription to successSubject. Every
            // subscriber finishes its own callback when true arrives, and false values are
            // ignored.
            successSubject
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe {
                    if (it) finishSession(faceScanResultCallback, true)
                }
                .also(compositeDisposable::add)

            faceScanResultsSubject.onNext(LivenessState.Success(faceLiveness, sessionResult.sessionId))
        }
    }
}
