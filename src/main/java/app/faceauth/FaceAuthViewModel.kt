/*
 * Runs a face authentication flow inside a view model. It first sends device info and fetches
 * token info, then stores the returned type, method, environment and flags in the shared
 * authentication state. It then submits a liveness scan as an enrollment or an authentication,
 * chosen by that stored type, so fetchTokenInfo has to finish before startFaceAuth. Requests run
 * on the io scheduler and report back on the main one. Every subscription is held in one composite
 * disposable that onCleared disposes. Outcomes reach the UI as one-shot events, the result holder
 * records success or failure, and the activity's route helper ends the flow.
 */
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
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional as EnrollmentApiService
import events.Event
import faceauth.DeviceInfoService
import faceauth.LivenessSessionHandler
import api.ApiService
import liveness2.toStringLabel as newRequestId
import liveness.LivenessState
import base.SingleLiveEvent
import androidx.lifecycle.ViewModel
import androidx.appcompat.app.AppCompatActivity

/**
 * The composite disposable is injected rather than created here, but onCleared still disposes it,
 * so its lifetime ends with this view model.
 */
class FaceAuthViewModel(
    val apiService: ApiService,
    private val apiServiceEnrollment: EnrollmentApiService,
    private val rxJavaUtils: DispatcherProvider,
    private val gallazaSettings: GallazaSettingsV2,
    internal val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    internal val handleAuthenticationCallbackUseCase: LivenessSessionHandler,
    val faceAuthenticationInfoStore: FaceAuthenticationState,
    val storeFaceAuthenticationCallbackStatusImpl: FaceAuthenticationResultHolder,

    private val setDeviceInfoUseCase: DeviceInfoService,
    private val compositeDisposable: CompositeDisposable,
) : ViewModel() {

    /**
     * Replaced at the start of each enrollment or authentication submission; of the two requests,
     * only the enrollment model includes it.
     */
    private var requestId = newRequestId()

    /**
     * Each field wraps its value in an Event and is set from main-scheduler callbacks;
     * proceedState is emitted together with onBoardingState in the retry path of
     * handleLivenessResult.
     */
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
     * Compose state for the current step text; it starts as a placeholder with empty text and 0
     * until another caller replaces it.
     */
    val faceAuthStatus = mutableStateOf<StepTextViewModel>(
        StepTextViewModel.StepNotDefinedTextViewModel(
            "", 0
        )
    )


    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending requests, so no callback reaches a finished activity; anything
        // added to the composite after this point is disposed at once.
        compositeDisposable.dispose()
    }

    /**
     * Logs the message, stack trace and toString of the error as one error event, then reports the
     * failure with the activity's auth token.
     */
    fun handleError(activity: MainActivity2, throwable: Throwable) {
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.ERROREVENT.tag,
            "errorMessage:".plus(throwable.message)
                .plus(", errorStackTrace:").plus(throwable.stackTraceToString())
                .plus(", errorToString: ").plus(throwable.toString()),
            throwable
        )
        // The success and error callbacks do the same thing, so the result is marked failed and
        // the flow finishes whether or not the report request succeeds.
        compositeDisposable.add(
            activity.scrollPresenter.errorFaceAuthentication2(
                activity.mainViewModel.gallazaSettings.authToken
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
        // With no selfie the body is built from the photo; with a selfie only the bundle is sent
        // and photo is ignored.
        if (selfieImage == null) {
            requestBody = FaceMatchingRequestBody(photo)
        } else {
            requestBody = FaceMatchingRequestBody(bundle = selfieImage)
        }

        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - liveliness/authenticate/face-matching"
        )

        // The success and failure of the match are passed to separate handler objects, each built
        // with this view model.
        val matchFaceSingle = activity.modelViewer.authenticateFaceMatching2(requestBody)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)

        compositeDisposable.add(
            matchFaceSingle.subscribe(
                AuthenticationResultsFragment(this, activity),
                FaceAuthErrorHandler(this)
            )
        )
    }

    fun fetchTokenInfo(
        token: String,
        completion: (response
        : FaceAuthenticationTokenTypeResponse) -> Unit
    ) {

        // Device info is sent first, and token info is requested inside flatMap only after that
        // succeeds; if device info fails, the token request never starts and the error goes to
        // errorState.
        val requestAuthTokenInfo = setDeviceInfoUseCase.sendDeviceInfo(token)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .flatMap {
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
                // Type and method are written only when present, so a null keeps whatever the
                // store held before; valueOf needs an exact constant name, case included.
                if (it.type != null) {
                    faceAuthenticationInfoStore.type = FaceAuthenticationType.valueOf(it.type!!)
                }
                if (it.method != null) {
                    faceAuthenticationInfoStore.method = FaceAuthenticationMethod.valueOf(it.method!!)
                }
                // A null environment falls back to PRODUCTION, so environment null gives
                // EnvironmentEnum.PRODUCTION; a non-null value must match a constant exactly.
                faceAuthenticationInfoStore.environment =
                    EnvironmentEnum.valueOf(
                        it.environment ?: "PRODUCTION"
                    )

                faceAuthenticationInfoStore.faceMatchSuccess = it.isSdkFullCustomization
                faceAuthenticationInfoStore.livenessSuccess = it.isSdkWhiteLabeled
                // A null list or a null autoCapture counts as false. For example, detectionTypes
                // ["EYES"] with autoCapture null gives cameraReady false, retryAllowed true and
                // analysisFinished false.
                faceAuthenticationInfoStore.cameraReady =
                    it.detectionTypes?.contains("FACE") == true ||
                            it.autoCapture == true

                faceAuthenticationInfoStore.retryAllowed =
                    it.detectionTypes?.contains("EYES") == true

                faceAuthenticationInfoStore.analysisFinished =
                    it.autoCapture == true


                // Runs only after every store write, so the caller sees the updated state; it is
                // not called on failure.
                completion(it)
            }, {
                errorState.value = Event(it)
            })
        )
    }

    fun startFaceAuth(
        activity: AppCompatActivity, response:
        LivenessState.Success, token: String
    ) {
        // The branch depends on the type that fetchTokenInfo stored; a type that was never set
        // falls into the else branch.
        when (faceAuthenticationInfoStore.type) {
            FaceAuthenticationType.ENROLLMENT -> {
                // A fresh id per enrollment attempt means a repeated submission does not reuse the
                // previous id.
                requestId = newRequestId()

                // The arguments are positional, so their order must match the model's constructor.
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

                    // The enrollment result and error are passed to handler objects that receive
                    // this view model, and the success handler also receives the activity.
                    compositeDisposable.add(
                        apiServiceEnrollment.enrollUserLiveness(this)
                            .subscribeOn(rxJavaUtils.io)
                            .retrySingle(false)
                            .observeOn(rxJavaUtils.main)
                            .subscribe(
                                LivenessEnrollmentHandler(this@FaceAuthViewModel, activity),
                                AuthCallbackErrorHandler(this@FaceAuthViewModel)
                            )
                    )
                }
            }

            FaceAuthenticationType.AUTHENTICATION -> {
                requestId = newRequestId()

                FaceAuthenticationRequestBody(
                    token = token,
                    sessionToken = response.sessionData,
                    faceScan = response.scanResult.faceScan,
                    auditTrail = response.scanResult.auditTrail,
                    lowQualityAuditTrailImage = response.scanResult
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

                                // A null attemptsLeft is stored as 0 attempts.
                                faceAuthenticationInfoStore.maxAttempts = it.attemptsLeft ?: 0
                                faceAuthenticationInfoStore.livenessResponse = it
                                // Emitted before the result is handled, and also in the error
                                // callback, so subscribers receive true whether the request
                                // succeeded or failed.
                                handleAuthenticationCallbackUseCase.faceMatchingSubject.onNext(true)
                                // Success needs both success and matchLevel to be true. For
                                // example, success true with matchLevel null takes the failure
                                // path, and canRetry null means no retry.
                                handleLivenessResult(
                                    activity,
                                    it.success == true && it.matchLevel == true,
                                    it.canRetry == true
                                )
                            }, {
                                handleAuthenticationCallbackUseCase.faceMatchingSubject.onNext(true)
                                errorState.setValue(Event(it))
                            })
                    )
                }
            }
            else -> {
                // Reached when the stored type is null; the cast means the activity must be a
                // MainActivity2 here.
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
     * Records the outcome and then chooses the next screen. Success, or failure without a retry,
     * either finishes the flow or emits cameraRedirectState, depending on the immediate-redirect
     * setting. Failure with a retry emits onboarding events instead. The casts require a
     * MainActivity2.
     */
    internal fun handleLivenessResult(
        activity: AppCompatActivity,
        success: Boolean,
        retry: Boolean
    ) {
        if (success) {
            // The success is recorded before any navigation, so the holder is already updated when
            // the flow finishes.
            storeFaceAuthenticationCallbackStatusImpl.markSuccess()

            // The immediate-redirect flag is read from the activity's settings, not from the
            // injected gallazaSettings.
            if ((activity as MainActivity2).mainViewModel.gallazaSettings.faceAuthenticationInitialization
                    .withImmediateRedirect
            ) {
                (activity as MainActivity2).routeHelper.finishFlow()
            } else {
                // Without an immediate redirect, the flow stays open and the UI receives a camera
                // redirect event.
                cameraRedirectState.value = Event(true)
            }
        } else {
            storeFaceAuthenticationCallbackStatusImpl.markFailed()

            // Example: success false, retry true, skipOnBoardingView false marks the result
            // failed, then emits onBoardingState and after it proceedState.
            if (retry) {
                // The skip-onboarding flag is read from the injected gallazaSettings.
                if (gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings
                        .skipOnBoardingView
                ) {
                    skipOnBoardingState.value = Event(true)
                } else {
                    onBoardingState.value = Event(true)
                    // Both events are set one after the other, onboarding first, so observers of
                    // each receive an event from the same call.
                    proceedState.value = Event(true)
                }
            } else {
                // With no retry left, the same redirect rule as the success path applies, but the
                // result has already been marked failed.
                if ((activity as MainActivity2).mainViewModel.gallazaSettings.faceAuthenticationInitialization
                        .withImmediateRedirect
                ) {
                    activity.routeHelper.finishFlow()
                } else {
                    cameraRedirectState.value = Event(true)
                }
            }
        }
    }
}
