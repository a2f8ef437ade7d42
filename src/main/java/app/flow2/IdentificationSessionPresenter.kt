/*
 * Runs one identification session with RxJava subjects. The document, country, face-capture and
 * all-photos-uploaded subjects are combined, and a true result pushes the loading subject, which
 * starts the processing request. navigateTo, setScreen and setRetakeStep each rebuild the session
 * through startSession, which drops the previous session subscription and replaces the analysis,
 * face and upload triggers. submitPhoto either emits upload results directly or passes them
 * through handleRetakeStepSdk, which marks steps as uploaded on the current screen. Many subjects
 * are replaced rather than reset, so a subscriber holding an old instance sees no further values
 * and must fetch the subject again.
 */
package app.flow2

import io.reactivex.rxjava3.disposables.CompositeDisposable
import callbackhandling.CallbacksHandler
import callbacks.CallbacksHandlingUseCaseImpl as CallbacksHandlerImpl
import app.country.Country
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import documentconfig.ImageUploadStep
import app.identification2.GallazaIdentificationController
import app.results.AutoStatusListener
import app.results.state.UploadProgressController
import app.retry.retrySingle
import userdetails.IdentificationUserDetailsService
import app.stepstatus.StepStatusItem
import app.support.DispatcherProvider
import app.identification.StartProcessingRepository
import app.identification.VerificationCallbacks
import gallaza.mappers.RetakeStepMapper
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.ObservingIdentificationSessionEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.QuickFaceDetectionStatus
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.identificationresults.domain.models.StartProcessingResponseModel
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The three composite disposables have different lifetimes. The library one holds start-processing
 * observers and is never cleared in this class. The lifecycle-aware one holds the loading observer
 * and is cleared by onCameraError and startFaceDetection. The session one holds the
 * combined-trigger subscription and is cleared by resumeSession at each session start.
 */
class IdentificationSessionPresenter(

    private val libraryLifecycleCompositeDisposable: CompositeDisposable,
    private var lifecycleAwareCompositeDisposable: CompositeDisposable,
    private var identificationSessionDisposable: CompositeDisposable,
    private val session: IdentificationUserDetailsService?,
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
    private val startProcessingIdentificationAPIUseCase: StartProcessingRepository,
    private val checkingIdentificationResultsUseCase: VerificationCallbacks,
    private val identificationResultsManager: RetakeStepMapper,
    private val handleErrorUseCase: GallazaIdentificationController,
    private val rxJavaUtils: DispatcherProvider,
    callbacksHandlingUseCase: CallbacksHandlerImpl,
    private val updateIdentificationStatusAutoAfterResultsUseCase: AutoStatusListener

) : FlowController {

    /**
     * The constructor takes the implementation but stores it as the interface, so
     * onStartProcessingResponse casts it back to call finish.
     */
    private val callbacksHandlingUseCase: CallbacksHandler = callbacksHandlingUseCase

    private var step = 5
    /**
     * Counts down from 70 through isEnabled, is zeroed by showError and is restored to 70 by
     * finish. Starting from 70, the 70th isEnabled call is the first to return true.
     */
    private var sessionChange: Int = 70
    /**
     * Zeroed on every session start; otherwise it changes only through setProgress.
     */
    private var retry = 0
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    private var callback: Country? = null
    private var loginResponseStub: UrjanetLoginResponse? = null

    private var screen: IdentificationFlow? = null

    /**
     * Both are assigned only in startSession, so hideError or handleRetakeStepSdk called before
     * the first session throws UninitializedPropertyAccessException.
     */
    lateinit var zoomSDKSubjectTrigger: BehaviorSubject<Boolean>
    lateinit var allPhotosUploadedTrigger: BehaviorSubject<Boolean>


    /**
     * Replaced by clearError, so subscribers of the earlier instance stop receiving results.
     */
    private var photoUploadResults: PublishSubject<PhotoUploadResultModel> = PublishSubject.create()
    private var steps = arrayListOf<IdentificationStep>()
    private var uploadInProgressSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var analysisSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var documentSelectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var countrySelectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Receives true from the combined trigger; the observer set up in onCameraError turns that
     * into a processing request.
     */
    private var loadingStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Incremented by advanceFaceDetection, reset by showProgress and scaled against 50 by
     * getProgress.
     */
    private var faceDetectionUiLoads = 0

    private var stepStatuses = arrayListOf<StepStatusItem>()
    /**
     * Starts false and becomes true when step analysis is disabled or when reportStatus finds no
     * step still LOADING.
     */
    private var allStepsLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private fun onStartProcessingResponse(model: StartProcessingResponseModel) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - start-process"
        )
        // Either ends the flow at once with an UNVERIFIED status or starts listening for results
        // for the current screen.
        if (model.skipWaitingForResults) {
            updateIdentificationStatusAutoAfterResultsUseCase.onAutoStatus(AutoIdentificationStatus.UNVERIFIED)
            (callbacksHandlingUseCase as CallbacksHandlerImpl).finish()
        } else {
            GallazaUserFlowController.onProcessingStarted(true)
            checkingIdentificationResultsUseCase.setSessionListener(screen)
        }
    }

    private fun startSession(
        stepList: List<IdentificationStep>,
        sessionType: ObservingIdentificationSessionEnum
    ) {
        // Stops any results check from an earlier session before the new one is wired up.
        checkingIdentificationResultsUseCase.cancel()

        // Clears the previous combineLatest subscription, so only one readiness subscription is
        // ever active.
        resumeSession()
        retry = 0
        // The fresh face and upload triggers have no value, so combineLatest waits for new
        // emissions. The document and country subjects keep their last value unless clearPhotos or
        // onRetakeRequested replaced them.
        analysisSubject = BehaviorSubject.create()
        zoomSDKSubjectTrigger = BehaviorSubject.create()
        allPhotosUploadedTrigger = BehaviorSubject.create()
        // Only REGULAR resets the step statuses; RETAKE and ANALYZATION keep the entries that
        // already exist.
        when (sessionType) {
            ObservingIdentificationSessionEnum.REGULAR -> {
                stepStatuses = arrayListOf()
                allStepsLoadedSubject = BehaviorSubject.createDefault(false)
            }
            ObservingIdentificationSessionEnum.RETAKE -> {
            }

            ObservingIdentificationSessionEnum.ANALYZATION -> {

            }
        }

        stopCapture()
        // Throws if session is null. Each step whose name matches a Step jsonName is added as
        // LOADING under that name; steps with no match get no entry. In a retake, the new entries
        // are appended after the ones already there.
        if (session!!.isStepAnalysisEnabled()) {
            allStepsLoadedSubject = BehaviorSubject.createDefault(false)
            stepList.forEach {
                val documentUploadStep: String =
                    it.name
                Step.values().find {
                    it.jsonName == documentUploadStep
                }?.apply {
                    stepStatuses.add(
                        StepStatusItem(
                            it.name,
                            Status.LOADING
                        )
                    )
                }
            }
        } else {
            // With analysis off there is nothing to wait for, so everything is marked as loaded
            // immediately.
            allStepsLoadedSubject.onNext(true)
        }

        // Copies the list so the LIVENESS step appended below does not change the caller's list.
        steps = ArrayList(stepList.toMutableList())

        var hasFaceStep = false

        // The flag is set only when liveness is enabled and a step is named exactly "FACE";
        // return@forEach just moves on to the next element.
        if (session.isLivenessEnabled()) {
            stepList.forEach {
                if (it.name == "FACE") {
                    hasFaceStep = true
                    return@forEach
                }
            }
        }
        // With no face step, the face trigger fires at once so readiness does not wait for it.
        // Otherwise a LIVENESS step is added, and the trigger waits for a later hideError call.
        if (!hasFaceStep) {
            hideError()
        } else {
            steps.add(IdentificationStep.SimpleStep(Step.LIVENESS.toString()))
        }

        storeUploadedPhotosStateUseCase.setUploadedPhotos(steps)
        // Re-creates the loading observer so that readiness leads to startProcessing.
        onCameraError()

        // Signals readiness to start processing once document, country, face capture and photo uploads are all done
        identificationSessionDisposable.add(
            Observable.combineLatest(
                documentSelectedSubject,
                countrySelectedSubject,
                zoomSDKSubjectTrigger,
                allPhotosUploadedTrigger,
                AllTriggersCombiner(this)
            ).subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe {
                    // False emissions, including the reset made in onCameraError, are ignored
                    // here.
                    if (it) {
                        getLoadingStateSubject().onNext(true)
                    }
                }
        )
    }

    override fun getPhotoUploadFlow(): PublishSubject<PhotoUploadResultModel> {
        return photoUploadResults
    }

    override fun clearPhotos() {
        // The running combineLatest still holds the old subject, so the replacement only takes
        // effect at the next startSession, which then waits for pauseSession.
        documentSelectedSubject = BehaviorSubject.create()
    }

    override fun stopCapture() {
        analysisSubject = BehaviorSubject.create()
    }

    override fun startCapture() {
        // With the list empty, the next reportStatus finds nothing LOADING and emits all-loaded.
        stepStatuses.clear()
    }

    fun getLoadingStateSubject(): BehaviorSubject<Boolean>
    {
        return loadingStateSubject
    }

    fun startProcessing() {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - start-process"
        )
        // Throws if session is null. Failures go to the error handler after the retrySingle
        // operator, and the observer is kept in the library disposable.
        val single = startProcessingIdentificationAPIUseCase.startProcessing(session!!.getUserDetails().authToken)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)
        val observer = ConsumerSingleObserver<StartProcessingResponseModel>(
            { onStartProcessingResponse(it) },
            { handleErrorUseCase.handleError(it) }
        )
        single.subscribe(observer)
        libraryLifecycleCompositeDisposable.add(observer)
    }

    override fun setScreen(updatedDocument: IdentificationFlow) {
        this.screen = updatedDocument
        // Uses analysis mode, so the existing step statuses are kept.
        startSession(updatedDocument.getCombinedSteps(), ObservingIdentificationSessionEnum.ANALYZATION)
    }

    override fun setProgress(progress: Int) {
        retry = progress
    }

    override fun retryFace() {
        // The subject is never replaced, so this emits at most once for the presenter's lifetime.
        if (!uploadInProgressSubject.hasValue()) {
            uploadInProgressSubject.onNext(true)
        }
    }

    override fun setStep(step: Int) {
        this.step = step
    }

    override val retryCount: Int
        get() = retry

    /**
     * Updates only the first LOADING entry with that name, so duplicate entries from retakes are
     * settled one per call. Example: FRONT and BACK are both LOADING. Reporting FRONT with a
     * non-loading status leaves BACK pending; reporting BACK next emits all-loaded. An unknown
     * name changes nothing, but the check still runs.
     */
    override fun reportStatus(step: String, status: Status) {
        stepStatuses.firstOrNull { it.name == step && it.status == Status.LOADING }
            ?.apply {
                this.status = status
            }
        stepStatuses.firstOrNull { it.status == Status.LOADING } ?: run {
            this.allStepsLoadedSubject.onNext(true)
        }
    }

    override fun navigateTo(documentTypeClass: IdentificationFlow) {

        // Sets the NFC flow type to reading only when none has been chosen yet.
        if (documentTypeClass.hasNfcStep()) {
            session?.let {
                if (it.getNfcOptionalFlowType() == null) {
                    it.setNfcOptionalFlowType(NFCOptionalFlowType.NFC_READING)
                }
            }
        }
        this.screen = documentTypeClass
        startSession(documentTypeClass.getCombinedSteps(), ObservingIdentificationSessionEnum.REGULAR)
    }

    override fun onCameraError() {
        // Clears first so that only one loading observer exists.
        lifecycleAwareCompositeDisposable.clear()
        val disposables = lifecycleAwareCompositeDisposable
        val loadingState = loadingStateSubject.subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
        val observer = LambdaObserver<Boolean>(
            {
                run {
                    if (it) {
                        // Pushing false before the request leaves false as the subject's latest
                        // value. A later re-subscription therefore does not replay true and start
                        // processing a second time.
                        getLoadingStateSubject().onNext(false)
                        startProcessing()
                    }
                }
            },
            { handleErrorUseCase.handleError(it) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        loadingState.subscribe(observer)
        disposables.add(observer)
    }

    override fun clearError() {
        photoUploadResults = PublishSubject.create()
    }

    override fun showError() {
        sessionChange = 0
    }

    override fun hideError() {
        // Sends the face-capture value into the combined readiness trigger.
        zoomSDKSubjectTrigger.onNext(true)
    }

    override fun isEnabled(): Boolean {
        sessionChange--
        return hasRetriesLeft()
    }

    override fun hasRetriesLeft(): Boolean {
        return sessionChange <= 0
    }

    override fun pauseSession() {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag,
            "DocumentTypeItemSet"
        )
        // Marks the document as selected for the readiness combination.
        documentSelectedSubject.onNext(true)
    }

    override fun resumeSession() {
        identificationSessionDisposable.clear()
    }

    override fun onRetakeRequested() {
        // Like clearPhotos, this takes effect only at the next startSession, which then waits for
        // resetState.
        countrySelectedSubject = BehaviorSubject.create()
    }

    override fun isLoading(): BehaviorSubject<Boolean> {
        return uploadInProgressSubject
    }

    override fun startFaceDetection() {
        // Removes the loading observer, so readiness does not start processing until onCameraError
        // runs again.
        lifecycleAwareCompositeDisposable.clear()
    }

    override fun getProgress(): Double {
        // Example: 25 loads gives 0.5; the value goes above 1.0 after 50.
        return faceDetectionUiLoads / 50.toDouble()

    }

    override fun getCurrentScreen(): IdentificationFlow? {
        return this.screen
    }

    override fun getActiveScreen(): IdentificationFlow? {
        return this.screen
    }

    override fun advanceFaceDetection(): QuickFaceDetectionStatus {
        // The counter is incremented before matching. Calls 1–19 give LOW_ATTEMPTS, 20 gives
        // STARTED_LOADING (the first branch wins over the range), 21–50 give LOADING, 51–59 give
        // LOW_ATTEMPTS and 60 or more give SUCCESS.
        return when (++faceDetectionUiLoads) {
            20 -> {
                QuickFaceDetectionStatus.STARTED_LOADING
            }
            in 20..50 -> {
                QuickFaceDetectionStatus.LOADING
            }

            else -> {
                when {
                    faceDetectionUiLoads >= 60 -> {
                        QuickFaceDetectionStatus.SUCCESS
                    }
                    else -> {
                        QuickFaceDetectionStatus.LOW_ATTEMPTS
                    }
                }
            }
        }

    }

    override fun isProcessing(): BehaviorSubject<Boolean> {
        return analysisSubject
    }

    override fun resetState() {
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "CountrySet")
        countrySelectedSubject.onNext(true)
    }

    override fun keepFrontStepStatuses() {
        // Keeps every FRONT entry, whatever its status.
        stepStatuses.removeAll { it.name != Step.FRONT.jsonName }
    }

    override fun getCallback(): Country? {
        return callback
    }

    override fun getStep(): Int {
        return step
    }

    override fun setRetakeStep(retakeSteps: RetakeSteps) {
        // Each mapped retake step becomes a simple step named by its toString.
        var stepsList = arrayListOf<IdentificationStep>()
        identificationResultsManager.toStepList(retakeSteps).forEach {
            stepsList.add(IdentificationStep.SimpleStep(it.toString()))
        }

        startSession(stepsList, ObservingIdentificationSessionEnum.RETAKE)

    }

    override fun setLoggingHandler(logingHandler: GallazaInternalLoggingHandlerUseCase?) {
        loggingHandler = logingHandler
    }

    override fun showProgress() {
        faceDetectionUiLoads = 0

    }

    override fun finish() {
        // Restores the counter that isEnabled counts down.
        sessionChange = 70
    }

    override fun setCallback(callback: Country?) {
        this.callback = callback
    }

    override var loginResponse: UrjanetLoginResponse?
        get() = loginResponseStub
        set(loginResponseStub) {
            this.loginResponseStub = loginResponseStub
        }

    /**
     * A fresh analysis trigger: an analysis still waiting on the old one never starts. Runs on
     * subscription.
     */
    override fun cancelAnalysis(): Completable = Completable.fromAction { stopCapture() }

    override fun submitPhoto(
        response: PhotoUploadResultModel,
        step: String,
        skipAnalysis: SkipAnalysisEnum
    ) {
        // Skip and Success both mark the step as uploaded; NotSkip only emits the result; any
        // other value is ignored.
        when (skipAnalysis) {
            SkipAnalysisEnum.Skip -> {
                handleRetakeStepSdk(step, response)
            }
            SkipAnalysisEnum.Success -> {
                handleRetakeStepSdk(step, response)
            }
            SkipAnalysisEnum.NotSkip -> {
                photoUploadResults.onNext(response)
            }
            else -> {

            }
        }
    }

    private fun handleRetakeStepSdk(stepName: String, result: PhotoUploadResultModel) {
        // Throws if no screen has been set. The matching step is replaced with a StepItemValue,
        // which marks it as uploaded.
        val indexOfItem = screen!!.getImageUploadSteps()
            .indexOfFirst { screenStep -> screenStep.step.name == stepName }
        if (indexOfItem > -1) {
            val uploadSteps = screen!!.getImageUploadSteps().toMutableList()
            val step = uploadSteps[indexOfItem]
            uploadSteps[indexOfItem] =
                ImageUploadStep.StepItemValue(step.step)
            screen!!.setImageUploadSteps(uploadSteps)
        }
        // Fires once no step except "URJANET" is still a SimpleStepValue, and fires again on every
        // later call after that.
        if (screen!!.getImageUploadSteps().filter { it.step.name != "URJANET" }
                .any { it is ImageUploadStep.SimpleStepValue }.not()) {
            GallazaUserFlowController.onPhotosUploaded(true)
            allPhotosUploadedTrigger.onNext(true)
        }
        // The analysis trigger fires first, then the result is emitted, then the upload state
        // records SUCCESS for the step.
        analysisSubject.onNext(true)
        photoUploadResults.onNext(result)
        storeUploadedPhotosStateUseCase.updateStepStatus(
            stepName,
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
        )
    }
}
