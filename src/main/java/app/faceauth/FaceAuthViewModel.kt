package app.faceauth

import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.face.FaceAuthenticationResultHolder
import app.face.FaceAuthenticationState
import app.identification.titles.StepTextViewModel
import app.retry.retrySingle
import app.support.DispatcherProvider
import androidx.compose.runtime.mutableStateOf
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthToken
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationRequestBody
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationTokenTypeResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationType
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingRequestBody
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import CompositeDisposable
import enrollmentapi.EnrollmentApiService
import errorformat.format
import events.Event
import faceauth.DeviceInfoService
import faceauth.LivenessSessionHandler
import faceauthapi.ApiService
import ids.newRequestId
import liveness.LivenessState
import base.SingleLiveEvent
import n2.r_2
import q.c_2

class FaceAuthViewModel(
    val apiService: ApiService,
    private val apiServiceEnrollment: EnrollmentApiService,
    private val rxJavaUtils: DispatcherProvider,
    private val gallazaSettings: GallazaSettingsV2,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val handleAuthenticationCallbackUseCase: LivenessSessionHandler,
    val faceAuthenticationInfoStore: FaceAuthenticationState,
    val storeFaceAuthenticationCallbackStatusImpl: FaceAuthenticationResultHolder,

    private val setDeviceInfoUseCase: DeviceInfoService,
    private val compositeDisposable: a_2,
) : r_2() {

    /**
     * A new id is made before each enrollment or authentication request, so no two attempts share
     * one.
     */
    private var requestId = newRequestId()

    val proceedState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val errorState: SingleLiveEvent<Event<Throwable>> = SingleLiveEvent()

    val onBoardingState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val cameraRedirectState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val retryState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val closeState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val finishState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val cameraButtonState: SingleLiveEvent<Event<CameraOnBoardingScreenButtonState>> = SingleLiveEvent()
    val skipOnBoardingState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
    val successState: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()

    /**
     * Placeholder with empty text and 0 until a real step status is assigned.
     */
    val faceAuthStatus = mutableStateOf<StepTextViewModel>(
        StepTextViewModel.StepNotDefinedTextViewModel(
            "", 0
        )
    )


    override fun onCleared() {
        super.onCleared()
        // Disposing cancels any request still running, so its handlers never touch state after the
        // view model is cleared.
        compositeDisposable.dispose()
    }

    fun handleError(activity: MainActivity2, throwable: Throwable) {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.ERROREVENT.tag,
            "errorMessage:".plus(throwable.message)
                .plus(", errorStackTrace:").plus(throwable.format())
                .plus(", errorToString: ").plus(throwable.toString()),
            throwable
        )
        // The flow is marked failed and finished whether or not the error report succeeds, so a
        // failed report cannot leave the user stuck.
        compositeDisposable.add(
            activity.scrollPresenter.errorFaceAuthentication2(
                activity.mainViewModel.getSettings().authToken
            ).subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe(
                    {
                        storeFaceAuthenticationCallbackStatusImpl.markFailed()
                        activity.routeHelper.finishFlow()
                    }, {
                        storeFaceAuthenticationCallbackStatusImpl.markFailed()
                        activity.routeHelper.finishFlow()
                    }
                )
        )
    }

    fun matchFace(activity: FaceAuthenticationActivity, photo: String, selfieImage: String?) {
        var requestBody: FaceMatchingRequestBody
        // A selfie, when given, is sent instead of the photo; the photo is ignored in that case.
        if (selfieImage == null) {
            requestBody = FaceMatchingRequestBody(photo)
        } else {
            requestBody = FaceMatchingRequestBody(selfie = selfieImage)
        }

        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - liveliness/authenticate/face-matching"
        )

        // Work runs on the io scheduler, and results come back on main so the handlers can update
        // UI state.
        val matchFaceSingle = activity.modelViewer.authenticateFaceMatching2(requestBody)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)

        compositeDisposable.add(
            matchFaceSingle.subscribe(
                FaceMatchSuccessHandler(this, activity),
                FaceMatchErrorHandler(this)
            )
        )
    }

    fun fetchTokenInfo(
        token: String,
        completion: (response
        : FaceAuthenticationTokenTypeResponse) -> Unit
    ) {

        // Token info is requested only after device info has been sent. A failure in either call
        // goes to errorState, and completion is then not called.
        val requestAuthTokenInfo = setDeviceInfoUseCase.sendDeviceInfo(token)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .flatMap {
                // Runs inside flatMap, so these log calls happen on the io scheduler, not on main.
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/device-info"
                )
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "started - facial-authentication/token-info"
                )
                apiService.requestTokenInfo(
                    FaceAuthToken(
                        token
                    )
                )
            }
            .observeOn(rxJavaUtils.main)

        compositeDisposable.add(
            requestAuthTokenInfo.subscribe({
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - facial-authentication/token-info"
                )
                // A null type or method leaves the stored value unchanged. A string that matches
                // no enum constant makes valueOf throw.
                if (it.type != null) {
                    faceAuthenticationInfoStore.setType(FaceAuthenticationType.valueOf(it.type!!))
                }
                if (it.method != null) {
                    faceAuthenticationInfoStore.setMethod(FaceAuthenticationMethod.valueOf(it.method!!))
                }
                // A missing environment falls back to PRODUCTION.
                faceAuthenticationInfoStore.setEnvironment(
                    EnvironmentEnum.valueOf(
                        it.environment ?: "PRODUCTION"
                    )
                )
                faceAuthenticationInfoStore.setFaceMatchSuccess(it.isSdkFullCustomization)
                faceAuthenticationInfoStore.setLivenessSuccess(it.isSdkWhiteLabeled)
                // A null detectionTypes counts as not containing the value. For example, ["EYES"]
                // with autoCapture false makes this false.
                faceAuthenticationInfoStore.setCameraReady(
                    it.detectionTypes?.contains("FACE") == true ||
                            it.autoCapture == true
                )
                // Retry is allowed only when "EYES" is listed; null or ["FACE"] gives false.
                faceAuthenticationInfoStore.setRetryAllowed(
                    it.detectionTypes?.contains("EYES") == true
                )
                faceAuthenticationInfoStore.setAnalysisFinished(
                    it.autoCapture == true
                )

                // Called only after every store field above is set, so the callback can read the
                // store.
                completion(it)
            }, {
                errorState.value = Event(it)
            })
        )
    }

    fun startFaceAuth(
        activity: c_2, response:
        LivenessState.Success, token: String
    ) {
        // The type comes from fetchTokenInfo. If it was never set, the else branch ends the flow
        // with an error.
        when (faceAuthenticationInfoStore.getType()) {
            FaceAuthenticationType.ENROLLMENT -> {
                requestId = newRequestId()

                // Only the enrollment body includes requestId.
                LivenessEnrollmentModel(
                    token,
                    response.sessionData,
                    response.scanResult.faceScan,
                    response.scanResult.auditTrail,
                    response.scanResult.lowQualityAuditTrailImage,
                    requestId
                ).apply {
                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        GallazaLoggingTypeEnum
                            .NETWORKREQEUST.tag,
                        "started - liveliness/enrollment/v4"
                    )

                    compositeDisposable.add(
                        apiServiceEnrollment.enrollUserLiveness(this)
                            .subscribeOn(rxJavaUtils.io)
                            .retrySingle(false)
                            .observeOn(rxJavaUtils.main)
                            .subscribe(
                                EnrollmentResultHandler(this@FaceAuthViewModel, activity),
                                EnrollmentErrorHandler(this@FaceAuthViewModel)
                            )
                    )
                }
            }

            FaceAuthenticationType.AUTHENTICATION -> {
                requestId = newRequestId()

                FaceAuthenticationRequestBody(
                    livenessToken = token,
                    sessionData = response.sessionData,
                    faceScan = response.scanResult.faceScan,
                    auditTrailImage = response.scanResult.auditTrail,
                    illuminationArray = response.scanResult
                        .lowQualityAuditTrailImage
                ).apply {

                    gallazaInternalLoggingHandlerUseCase.logEvent(
                        GallazaLoggingTypeEnum
                            .NETWORKREQEUST.tag,
                        "started - liveliness/authenticate/v3"
                    )

                    compositeDisposable.add(
                        apiService.authenticateLivenessV3(this)
                            .subscribeOn(rxJavaUtils.io)
                            .retrySingle(false)
                            .observeOn(rxJavaUtils.main)
                            .subscribe({
                                gallazaInternalLoggingHandlerUseCase.logEvent(
                                    GallazaLoggingTypeEnum
                                        .NETWORKREQEUST.tag,
                                    "finished - liveliness/authenticate/v3"
                                )

                                // A missing attempts count is stored as 0.
                                faceAuthenticationInfoStore.setMaxAttempts(it.getAttemptsLeft() ?: 0)
                                faceAuthenticationInfoStore.setLivenessResponse(it)
                                // True is emitted on both success and failure, so listeners learn
                                // that the request ended either way.
                                handleAuthenticationCallbackUseCase.faceMatchingSubject.c(true)
                                // Success needs both success and matchLevel to be true; null in
                                // either counts as a failure.
                                handleLivenessResult(
                                    activity,
                                    it.getSuccess() == true && it.getMatchLevel() == true,
                                    it.getCanRetry() == true
                                )
                            }, {
                                handleAuthenticationCallbackUseCase.faceMatchingSubject.c(true)
                                errorState.setValue(Event(it))
                            })
                    )
                }
            }
            else -> {
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum
                        .FACEAUTHENTICATION.tag,
                    "faceAuthenticationType null"
                )
                handleError(
                    activity as MainActivity2,
                    Throwable("faceAuthenticationType null")
                )
            }
        }
    }

    /**
     * On success, the result is marked success and then the flow finishes or redirects. On a
     * retryable failure, onboarding is shown or skipped. On a final failure, the result is marked
     * failed and the flow finishes or redirects just as on success.
     */
    private fun handleLivenessResult(
        activity: c_2,
        success: Boolean,
        retry: Boolean
    ) {
        if (success) {
            storeFaceAuthenticationCallbackStatusImpl.markSuccess()

            // The immediate-redirect flag is read from the activity's settings, not from the
            // injected gallazaSettings.
            if ((activity as MainActivity2).mainViewModel.getSettings().getFaceAuthenticationInitialization()
                    .getWithImmediateRedirect()
            ) {
                (activity as MainActivity2).routeHelper.finishFlow()
            } else {
                cameraRedirectState.value = Event(true)
            }
        } else {
            storeFaceAuthenticationCallbackStatusImpl.markFailed()

            if (retry) {
                // The skip-onboarding flag is read from the injected gallazaSettings.
                if (gallazaSettings.getFaceAuthenticationInitialization().getGallazaFaceAuthUISettings()
                        .getSkipOnBoardingView()
                ) {
                    skipOnBoardingState.value = Event(true)
                } else {
                    // Onboarding is emitted before proceed, so observers see them in that order.
                    onBoardingState.value = Event(true)
                    proceedState.value = Event(true)
                }
            } else {
                if ((activity as MainActivity2).mainViewModel.getSettings().getFaceAuthenticationInitialization()
                        .getWithImmediateRedirect()
                ) {
                    activity.routeHelper.finishFlow()
                } else {
                    cameraRedirectState.value = Event(true)
                }
            }
        }
    }
}
