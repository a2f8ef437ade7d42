/*
 * Runs one liveness check on the JalvoLia SDK. Construction fetches and stores a license,
 * initializes the SDK, then fetches a session token and launches the session activity with this
 * presenter as both face-scan and ID-scan processor. The SDK hands scan results back through the
 * two processing methods, which send them to the backend for enrollment and ID verification. A
 * BehaviorSubject links the two so that ID verification waits for face enrollment to publish
 * FINISHED. Every subscription goes into the shared CompositeDisposable, and every outcome of the
 * two processing methods ends by resetting the view model's session state.
 */
package liveness.flow

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.support.DispatcherProvider
import licensing.LicenseResponse
import gallaza.liveness.LivenessEnrollmentUseCase
import gallaza.liveness.SessionTokenUseCase
import gallaza.liveness.VerifyIdLivenessUseCase
import app.gallaza.ui2.MainActivity2
import liveness.ZoomLicenseSource
import liveness.ZoomLicenseStore
import liveness.ZoomSdkInitializer
import app.auth.state.AuthState
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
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
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessIdCheckStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import userdetails.IdentificationUserDetailsService
import liveness2.toStringLabel
import session.SessionTokenResponse
import events.Event

/**
 * All work starts in init, so building an instance starts the license request at once. The
 * activity context is later cast to MainActivity2, and the processing delegate to
 * GallazaMainActivity.
 */
class LivenessSessionPresenter(
    private val identificationUserDetailsService: IdentificationUserDetailsService,
    private val rxJavaUtils: DispatcherProvider,
    private val getLivenessSessionTokenResponseUseCase: SessionTokenUseCase,
    private val enrollUserUseCase: LivenessEnrollmentUseCase,
    private val verifyIdLivenessUseCase: VerifyIdLivenessUseCase,
    private val compositeDisposable: CompositeDisposable,
    activityContext: AppCompatActivity,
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

    /**
     * A BehaviorSubject replays its latest value to new subscribers. If enrollment publishes
     * FINISHED before the ID scan subscribes, verification still starts immediately.
     */
    private var sessionStartStatusSubject: BehaviorSubject<LivenessIdCheckStatus> =
        BehaviorSubject.createDefault(LivenessIdCheckStatus.NOT_STARTED)
    /**
     * Stored on each processing call, including when the callback is null. It is reset to null
     * only when an ID verification comes back unprocessed.
     */
    private var jalvoLiaFaceScanResultCallback: JalvoLiaFaceScanResultCallback? = null
    private var jalvoLiaIDScanResultCallback: JalvoLiaIDScanResultCallback? = null

    /**
     * Computed once per presenter, so the enrollment and verification requests of one session
     * carry the same reference.
     */
    private var externalDatabaseRefID: String = toStringLabel()

    /**
     * Holds the return value of the last proceedToNextStep call on either scan path.
     */
    var sessionInProgress: Boolean = false

    init {
        // Disposes any subscriptions already held, but leaves the container usable for the ones
        // added below.
        compositeDisposable.clear()
        sessionStartStatusSubject.onNext(LivenessIdCheckStatus.NOT_STARTED)

        // A device locked out by JalvoLia gets no license fetch and no session; it goes straight to
        // the failure command.
        if (JalvoLiaSDK.getStatus(activityContext) != JalvoLiaSDKStatus.DEVICE_LOCKED_OUT) {
            // Read before the request starts and passed to the SDK initializer with the license.
            val domainName = identificationUserDetailsService.getGallazaSettings()

            /** Fetch license */
            val licenseRequest = getZoomLicenseUseCaseWithoutStream.license
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
            // The Loading event is posted when the chain is subscribed, before any network result
            // arrives.
            val licenseWithLoading = licenseRequest.doOnSubscribe {
                (this.processingDelegate as GallazaMainActivity).mainViewModel.authState().value =
                    Event(AuthState.Loading)
            }
            // Runs on the main thread after observeOn and before the observer's success consumer.
            // The license is therefore saved before SDK initialization begins.
            val licenseWithStore = licenseWithLoading.doOnSuccess {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/license/mobile"
                )

                setZoomLicenseUseCaseWithoutStream.saveLicense(it)
            }
            // On success the SDK is initialized with the license. On error the delegate handles
            // it, and no initialization or session follows.
            val licenseObserver = ConsumerSingleObserver<LicenseResponse>(
                { zoomSDKInitializationUseCase.initializeWithSettings(activityContext, domainName, it, JalvoLiaInitCallback()) },
                { (this.processingDelegate as GallazaMainActivity).handleError(it) }
            )
            licenseWithStore.subscribe(licenseObserver)
            // Adding the observer lets a later clear dispose the in-flight license request.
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
                // The auth token is read when initialization completes, not when the presenter was
                // built.
                val sessionTokenRequest = getLivenessSessionTokenResponseUseCase
                    .fetchSessionToken(identificationUserDetailsService.getAuthToken())
                    .subscribeOn(rxJavaUtils.io)
                    .observeOn(rxJavaUtils.main)
                val sessionTokenObserver = ConsumerSingleObserver<SessionTokenResponse>(
                    {
                        internalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - liveliness/session-token/v3"
                        )
                        launchJalvoLiaSession(it)
                    },
                    { (processingDelegate as GallazaMainActivity).handleError(it) }
                )
                sessionTokenRequest.subscribe(sessionTokenObserver)
                compositeDisposable.add(sessionTokenObserver)
            } else {
                processingDelegate.adPresenter.execute()
            }
        }
    }

    /**
     * Marks the session as running before launch. The presenter is passed twice, as the face-scan
     * and the ID-scan processor.
     */
    private fun launchJalvoLiaSession(sessionTokenResponse: SessionTokenResponse) {
        (context as MainActivity2).mainViewModel.jalvoLiaSessionState.setSessionRunning(true)
        JalvoLiaSessionActivity.createAndLaunchSession(context, this, this, sessionTokenResponse.sessionToken)
    }

    /**
     * Signals sessionFinished first and then clears the running flag. Both processing methods call
     * this on every exit path.
     */
    private fun resetUiState() {
        (context as MainActivity2).mainViewModel.jalvoLiaSessionState.sessionFinished.onNext(true)
        context.mainViewModel.jalvoLiaSessionState.setSessionRunning(false)
    }

    /**
     * Any null argument, a non-SUCCESS status or a missing idScan cancels the callback and resets
     * the UI without contacting the backend. Otherwise verification is deferred until enrollment
     * finishes.
     */
    override fun processIDScanWhileJalvoLiaSDKWaits(
        idScanResult: JalvoLiaIDScanResult?,
        idScanResultCallback: JalvoLiaIDScanResultCallback?
    ) {
        jalvoLiaIDScanResultCallback = idScanResultCallback

        if (idScanResult == null || idScanResultCallback == null) {
            // The safe call covers the case where only idScanResult is null but the callback
            // exists.
            idScanResultCallback?.cancel()
            resetUiState()
            return
        } else if (idScanResult.status != JalvoLiaIDScanStatus.SUCCESS) {
            idScanResultCallback.cancel()
            resetUiState()
            return
        }

        if (idScanResult.idScan == null) {
            idScanResultCallback.cancel()
            resetUiState()
            return
        }

        // The local copy is what the verification lambda captures.
        val externalDatabaseRefID = this.externalDatabaseRefID

        /** Wait until the enrollment has finished, then verify the ID scan */
        val enrollmentFinished = sessionStartStatusSubject.subscribeOn(rxJavaUtils.io)
            .filter { it == LivenessIdCheckStatus.FINISHED }
        // Each FINISHED value that arrives while subscribed starts one verification request. Other
        // statuses such as NOT_STARTED or STARTED are filtered out.
        val verification = enrollmentFinished.flatMapSingle {
            verifyIdLivenessUseCase.verifyIdLiveness(
                identificationUserDetailsService.getAuthToken(),
                idScanResult,
                externalDatabaseRefID,
                identificationUserDetailsService.isLivenessEnabled()
            ).subscribeOn(rxJavaUtils.io)
        }.observeOn(rxJavaUtils.main)
        // Completion and subscription handlers are no-ops. Only results and errors are acted on.
        val verificationObserver = LambdaObserver<IdCheckResponseBody>(
            {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/verify-id/v3"
                )

                // A null wasProcessed counts as not processed and takes the cancel branch.
                if (it.wasProcessed == true) {
                    sessionInProgress = idScanResultCallback.proceedToNextStep(it.scanResultBlob)
                } else {
                    idScanResultCallback.cancel()
                    // This is the only place a stored callback is cleared.
                    jalvoLiaIDScanResultCallback = null
                }
                // Runs after both branches. The error handler below also cancels and resets the UI.
                resetUiState()
            },
            {
                idScanResultCallback.cancel()
                resetUiState()
                (processingDelegate as GallazaMainActivity).handleError(it)
            },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        verification.subscribe(verificationObserver)
        compositeDisposable.add(verificationObserver)
    }

    /**
     * A null argument or any status other than SESSION_COMPLETED_SUCCESSFULLY cancels and resets
     * the UI before any request. Otherwise the face scan is sent for enrollment.
     */
    override fun processSessionWhileJalvoLiaSDKWaits(
        sessionResult: JalvoLiaSessionResult?,
        faceScanResultCallback: JalvoLiaFaceScanResultCallback?
    ) {
        // Stored before validation, so a null callback overwrites any earlier one.
        jalvoLiaFaceScanResultCallback = faceScanResultCallback

        if (faceScanResultCallback == null || sessionResult == null) {
            faceScanResultCallback?.cancel()
            resetUiState()
            return
        }

        if (sessionResult.status != JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            faceScanResultCallback.cancel()
            resetUiState()
            return
        }

        // The same auth token source and reference ID are used as in ID verification.
        val enrollmentRequest = enrollUserUseCase.enrollLiveness(
            identificationUserDetailsService.getAuthToken(),
            sessionResult,
            externalDatabaseRefID,
            identificationUserDetailsService.isLivenessEnabled()
        ).subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
        // STARTED is published when the request is subscribed. A waiting ID verification stays
        // blocked because it filters for FINISHED only.
        val enrollmentWithStatus = enrollmentRequest.doOnSubscribe {
            sessionStartStatusSubject.onNext(LivenessIdCheckStatus.STARTED)
        }
        val enrollmentObserver = ConsumerSingleObserver<LivenessEnrollmentResponseModel>(
            {
                internalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/enrollment/v4"
                )

                // A null wasProcessed is treated as false, so the face scan is cancelled.
                if (it.wasProcessed == true) {
                    sessionInProgress =
                        faceScanResultCallback.proceedToNextStep(it.scanResultBlob!!)
                } else {
                    faceScanResultCallback.cancel()
                }
                resetUiState()
                // FINISHED is published after the UI reset and even when the scan was cancelled.
                // The ID-scan verification waits for this value. The error path sets it as well.
                sessionStartStatusSubject.onNext(LivenessIdCheckStatus.FINISHED)
            },
            {
                // The error path also releases a waiting ID verification by publishing FINISHED,
                // before the delegate handles the error.
                faceScanResultCallback.cancel()
                resetUiState()
                sessionStartStatusSubject.onNext(LivenessIdCheckStatus.FINISHED)
                (processingDelegate as GallazaMainActivity).handleError(it)
            }
        )
        enrollmentWithStatus.subscribe(enrollmentObserver)
        compositeDisposable.add(enrollmentObserver)
    }
}
