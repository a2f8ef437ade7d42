package liveness.flow

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.support.DispatcherProvider
import L4.LicenseResponse
import Nf.LivenessEnrollmentUseCase
import Nf.SessionTokenUseCase
import Nf.VerifyIdLivenessUseCase
import app.gallaza.ui2.MainActivity2
import Zb.ZoomLicenseSource
import Zb.ZoomLicenseStore
import Zb.ZoomSdkInitializer
import Zh.AuthState
import android.content.Context
import com.jalvolia.sdk.JalvoLiaFaceScanProcessor
import com.jalvolia.sdk.JalvoLiaFaceScanResultCallback
import com.jalvolia.sdk.JalvoLiaIDScanProcessor
import com.jalvolia.sdk.JalvoLiaIDScanResult
import com.jalvolia.sdk.JalvoLiaIDScanResultCallback
import com.jalvolia.sdk.JalvoLiaIDScanStatus
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSDKStatus
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.IdCheckResponseBody
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessIdCheckStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import userdetails.IdentificationUserDetailsService
import liveness2.toStringLabel
import yc.SessionTokenResponse
import events.Event

class LivenessSessionPresenter(
    private val identificationUserDetailsService: IdentificationUserDetailsService,
    private val rxJavaUtils: DispatcherProvider,
    private val getLivenessSessionTokenResponseUseCase: SessionTokenUseCase,
    private val enrollUserUseCase: LivenessEnrollmentUseCase,
    private val verifyIdLivenessUseCase: VerifyIdLivenessUseCase,
    private val compositeDisposable: CompositeDisposable,
    activityContext: q.c_2,
    processingDelegate: GallazaMainActivity,
    getZoomLicenseUseCaseWithoutStream: ZoomLicenseSource,
    private val setZoomLicenseUseCaseWithoutStream: ZoomLicenseStore,
    private val zoomSDKInitializationUseCase: ZoomSdkInitializer,
    private val internalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    val zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC,
) : BaseLivenessPresenter(),
    JalvoLiaFaceScanProcessor,
    JalvoLiaIDScanProcessor {
    private val context: Context = activityContext
    val processingDelegate: ProcessingDelegate = processingDelegate

    private var sessionStartStatusSubject: xf.a_2<LivenessIdCheckStatus> =
        xf.a_2.s(LivenessIdCheckStatus.NOT_STARTED)
    private var jalvoLiaFaceScanResultCallback: JalvoLiaFaceScanResultCallback? = null
    private var jalvoLiaIDScanResultCallback: JalvoLiaIDScanResultCallback? = null

    /**
     * Computed once per presenter, so the enrollment and the ID-scan verification of one session
     * carry the same reference ID.
     */
    private var externalDatabaseRefID: String = toStringLabel()

    var sessionInProgress: Boolean = false

    init {
        compositeDisposable.d()
        sessionStartStatusSubject.c(LivenessIdCheckStatus.NOT_STARTED)

        // A device locked out by JalvoLia gets no license fetch and no session; it goes straight to
        // the failure command.
        if (JalvoLiaSDK.getStatus(activityContext) != JalvoLiaSDKStatus.DEVICE_LOCKED_OUT) {
            val domainName = identificationUserDetailsService.getGallazaSettings()

            /** Fetch license */
            val licenseRequest = getZoomLicenseUseCaseWithoutStream.license
                .e(rxJavaUtils.getIoDispatcher())
                .c(rxJavaUtils.getMainDispatcher())
            // Switches the main screen to the loading state for the license request.
            val licenseWithLoading = nf.a_2(licenseRequest) {
                (this.processingDelegate as GallazaMainActivity).mainViewModel.screenStateEvent.value =
                    Event(AuthState.Loading)
            }
            val licenseWithStore = nf.b_2(licenseWithLoading) {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/license/mobile"
                )

                // The fetched license is saved through the store before the observer below uses it
                // to initialize the SDK.
                setZoomLicenseUseCaseWithoutStream.saveLicense(it)
            }
            val licenseObserver = jf.c_2<LicenseResponse>(
                { zoomSDKInitializationUseCase.initialize(activityContext, domainName, it, JalvoLiaInitCallback()) },
                { (this.processingDelegate as GallazaMainActivity).handleError(it) }
            )
            licenseWithStore.a(licenseObserver)
            compositeDisposable.add(licenseObserver)
        } else {
            processingDelegate.adPresenter.execute()
        }
    }

    /**
     * If initialization fails, no session token is requested and the liveness failure command runs
     * instead. On success, the session token is fetched with the current auth token, and the
     * JalvoLia session launches only once it arrives.
     */
    inner class JalvoLiaInitCallback : JalvoLiaSDK.InitializeCallback {
        override fun onCompletion(successful: Boolean) {
            if (successful) {
                val sessionTokenRequest = getLivenessSessionTokenResponseUseCase
                    .fetchSessionToken(identificationUserDetailsService.getAuthToken())
                    .e(rxJavaUtils.getIoDispatcher())
                    .c(rxJavaUtils.getMainDispatcher())
                val sessionTokenObserver = jf.c_2<SessionTokenResponse>(
                    {
                        internalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - liveliness/session-token/v3"
                        )
                        launchJalvoLiaSession(it)
                    },
                    { (processingDelegate as GallazaMainActivity).handleError(it) }
                )
                sessionTokenRequest.a(sessionTokenObserver)
                compositeDisposable.add(sessionTokenObserver)
            } else {
                processingDelegate.adPresenter.execute()
            }
        }
    }

    /**
     * The running flag is set before launch. This presenter is passed as both the face-scan and
     * the ID-scan processor, so both callbacks below come back here.
     */
    private fun launchJalvoLiaSession(sessionTokenResponse: SessionTokenResponse) {
        (context as MainActivity2).mainViewModel.jalvoLiaSessionState.setSessionRunning(true)
        JalvoLiaSessionActivity.createAndLaunchSession(context, this, this, sessionTokenResponse.sessionToken)
    }

    /**
     * Every exit from a scan callback, success or cancel, ends here so the session state is not
     * left marked as running.
     */
    private fun resetUiState() {
        (context as MainActivity2).mainViewModel.jalvoLiaSessionState.sessionFinished.c(true)
        context.mainViewModel.jalvoLiaSessionState.setSessionRunning(false)
    }

    override fun processIDScanWhileJalvoLiaSDKWaits(
        idScanResult: JalvoLiaIDScanResult?,
        idScanResultCallback: JalvoLiaIDScanResultCallback?
    ) {
        // Stored before validation, so a null callback also clears any earlier one.
        jalvoLiaIDScanResultCallback = idScanResultCallback

        // With no result or no callback there is nothing to verify. The callback is cancelled when
        // present and the UI is reset.
        if (idScanResult == null || idScanResultCallback == null) {
            idScanResultCallback?.cancel()
            resetUiState()
            return
        } else if (idScanResult.status != JalvoLiaIDScanStatus.SUCCESS) {
            idScanResultCallback.cancel()
            resetUiState()
            return
        }

        // Even a SUCCESS status cannot continue without ID scan data.
        if (idScanResult.idScan == null) {
            idScanResultCallback.cancel()
            resetUiState()
            return
        }

        // Copied to a local so the deferred verification uses the value held when this scan
        // arrived.
        val externalDatabaseRefID = this.externalDatabaseRefID

        /** Wait until the enrollment has finished, then verify the ID scan */
        val enrollmentFinished = mf.h_2(
            sessionStartStatusSubject.l(rxJavaUtils.getIoDispatcher())
        ) { it == LivenessIdCheckStatus.FINISHED }
        val verification = mf.j(enrollmentFinished) {
            verifyIdLivenessUseCase.verifyIdLiveness(
                identificationUserDetailsService.getAuthToken(),
                idScanResult,
                externalDatabaseRefID,
                identificationUserDetailsService.isLivenessEnabled()
            ).e(rxJavaUtils.getIoDispatcher())
        }.i(rxJavaUtils.getMainDispatcher())
        val verificationObserver = jf.f_2<IdCheckResponseBody>(
            {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/verify-id/v3"
                )

                // A null wasProcessed counts as not processed and cancels the scan.
                if (it.wasProcessed == true) {
                    // Holds whatever proceedToNextStep returns, so the flag follows the SDK's
                    // answer rather than being set to true.
                    sessionInProgress = idScanResultCallback.proceedToNextStep(it.scanResultBlob)
                } else {
                    idScanResultCallback.cancel()
                    jalvoLiaIDScanResultCallback = null
                }
                // Runs after both branches. The error handler below does not reset the UI.
                resetUiState()
            },
            { (processingDelegate as GallazaMainActivity).handleError(it) },
            hf.a_2.a()
        )
        verification.d(verificationObserver)
        compositeDisposable.add(verificationObserver)
    }

    override fun processSessionWhileJalvoLiaSDKWaits(
        sessionResult: JalvoLiaSessionResult?,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback?
    ) {
        jalvoLiaFaceScanResultCallback = faceScanResultCallback

        if (faceScanResultCallback == null || sessionResult == null) {
            faceScanResultCallback?.cancel()
            resetUiState()
            return
        }

        // Any status other than a completed session, such as the user leaving or a timeout,
        // cancels without calling the enrollment endpoint.
        if (sessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScanResultCallback.cancel()
            resetUiState()
            return
        }

        val enrollmentRequest = enrollUserUseCase.enrollLiveness(
            identificationUserDetailsService.getAuthToken(),
            sessionResult,
            externalDatabaseRefID,
            identificationUserDetailsService.isLivenessEnabled()
        ).e(rxJavaUtils.getIoDispatcher())
            .c(rxJavaUtils.getMainDispatcher())
        // The status moves from NOT_STARTED to STARTED only here, so ID verification cannot see
        // FINISHED from an earlier state.
        val enrollmentWithStatus = nf.a_2(enrollmentRequest) {
            sessionStartStatusSubject.c(LivenessIdCheckStatus.STARTED)
        }
        val enrollmentObserver = jf.c_2<LivenessEnrollmentResponseModel>(
            {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/enrollment/v4"
                )

                if (it.wasProcessed == true) {
                    sessionInProgress =
                        faceScanResultCallback.proceedToNextStep(it.scanResultBlob!!)
                } else {
                    faceScanResultCallback.cancel()
                }
                resetUiState()
                // FINISHED is published after the UI reset and even when the scan was cancelled.
                // The ID-scan verification waits for this value. The error path never sets it.
                sessionStartStatusSubject.c(LivenessIdCheckStatus.FINISHED)
            },
            { (processingDelegate as GallazaMainActivity).handleError(it) }
        )
        enrollmentWithStatus.a(enrollmentObserver)
        compositeDisposable.add(enrollmentObserver)
    }
}
