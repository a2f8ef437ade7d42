package di

import analytics.AnalyticsUseCase
import analyzation.DocumentAnalyzationStore
import android.app.Application
import app.face.FaceAuthenticationState
import app.gallaza.flow.DefaultAnalyticsProvider
import app.gallaza.flow.FlowStateViewModel
import app.results.state.AuthResultHolder
import app.results.state.AuthResultHolderImpl
import app.identification2.ErrorStoreHolder
import app.identification2.GallazaIdentificationController
import app.identification.AutoIdentificationStatusUpdater
import app.identification.RedirectUrlProvider
import identification2.CancelIdentificationUseCase
import app.identification.IdentificationResultSource
import app.identification.ManualIdentificationPresenter
import app.results.ManualStatusReporter
import app.callbacks.IdentificationCallbacksRepository
import app.identification3.ProviderListApi
import app.support.DispatcherProvider
import app.support.DocumentFileHelper
import app.nfc.NfcKeyValuesSource
import app.gallaza.flow2.SmartEnginesLoader
import app.identification3.MfaSubmitter
import face.detection.FaceDetectionUseCase
import app.gallaza.steps.Base64ImageEncoder
import app.results.state.UploadProgressController
import app.results.state.UploadProgressTracker
import faceauth.ImagePreparationRunner
import faceauth.PrepareImageForFaceAuthenticationUseCaseImpl
import camera.CameraConfigUseCase
import camera.upload.BitmapResizer
import camera.upload.GetResizedBitmapUseCaseImpl
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.di.NFCDIProvider
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.domain.usecases.NFCReadingUseCase
import documents.DocumentTypeHandler
import documenttype.SetDocumentTypeToAPIUseCase
import gallaza.countries.AndroidCountryListProvider
import identification2.IdentificationCanceller
import mapping.ThrowableMapper
import questionnaire.api.QuestionnaireFetcher
import questionnaire.api.QuestionnaireSubmitter
import flowhandling.FlowEventsUseCase
import flowhandling.FlowProgressUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kyc.IdentificationStatusUseCase
import nfc.NfcAvailabilityUseCase
import nfc.NfcSettingsUseCase
import privacy.PrivacyPolicySubmitter
import providers.ProviderSelectionUseCase
import results.ResultsHandlerUseCase
import results.ResultsStoreUseCase
import session.SessionConfigUseCase
import session.SessionDetailsUseCase
import storage.CurrentDocumentStore
import steps.StepsHandler
import steps.StepsNavigator
import userdetails.StoreUserDetails
import app.flow2.FlowController
import app.di2.GallazaComponents
import app.support.SessionTimer
import gallaza.countries.CountrySetController
import app.di.*
import app.identification.VerificationCallbacks
import app.gallaza.DocumentAnalysisInteractor
import app.gallaza.DocumentAnalysisRepository
import app.gallaza.DocumentDataFetcher
import app.gallaza.steps.PdfUploadUseCase
import camera.upload.PhotoUploadUseCase
import identification2.StartSessionUseCase
import liveness.LivenessEnroller
import app.face.FaceAuthenticationResultHolder
import camera2.CameraEventSource
import liveness.LivenessSessionProcessor
import app.support.ScopeProvider
import faceauth.LivenessSessionHandler

/**
 * The main view model's object graph for one SDK run. Each accessor builds its object on first
 * call and hands out that instance after; a service that has an app/di factory is built by it on
 * the run's [locator]. The disposables are the view model's: work started here
 * for the session, the current document or the modules is tied to them; diDisposable holds the
 * provider's own.
 */
class DiProvider(
    private val application: Application,
    private val appModule: AppModule,
    private val domainModule: DomainModule,
    private val nfcDIProvider: NFCDIProvider,
    private val sessionDisposable: CompositeDisposable,
    private val documentDisposable: CompositeDisposable,
    private val moduleDisposable: CompositeDisposable,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val routing: FlowStateViewModel,
    private val gallazaSettings: GallazaSettingsV2,
) {

    private val diDisposable = CompositeDisposable()
    private val networkModule by lazy { NetworkModule(ApiServiceProvider(gallazaSettings)) }
    /** The factories' view of this run's services; each service the factories build is built there. */
    internal val locator by lazy {
        ServiceLocator(
            this, application, networkModule.apiServiceProvider, loggingHandler, appModule.schedulerProvider, nfcDIProvider,
            routing, sessionDisposable, documentDisposable, moduleDisposable
        )
    }
    private val faceAuthenticationInfoStore by lazy { FaceAuthenticationStateFactory.instance() as FaceAuthenticationState }
    private val storeUserDetails by lazy { UserDetailsFactory.instance() as StoreUserDetails }
    private val currentDocumentStore by lazy { CurrentDocumentStore() }
    private val documentAnalyzationStore by lazy { DocumentAnalyzationStoreFactory.instance() as DocumentAnalyzationStore }
    private val bitmapResizer by lazy { GetResizedBitmapUseCaseImpl() }
    private val flowEventsUseCase by lazy { FlowEventsUseCase() }
    private val flowProgressUseCase by lazy { FlowProgressUseCase() }
    private val analyticsUseCase by lazy { DefaultAnalyticsProvider() }
    private val identificationStatusUseCase by lazy { IdentificationStatusUseCase() }
    private val resultsStoreUseCase by lazy { ResultsStoreUseCase() }
    private val resultsHandlerUseCase by lazy { ResultsHandlerUseCase() }
    private val sessionConfigUseCase by lazy { SessionConfigUseCase() }
    private val sessionDetailsUseCase by lazy { SessionDetailsUseCase() }
    private val cameraConfigUseCase by lazy { CameraConfigUseCase() }
    private val nfcAvailabilityUseCase by lazy { NfcAvailabilityUseCase() }
    private val nfcSettingsUseCase by lazy { NfcSettingsUseCase() }
    private val providerSelectionUseCase by lazy { ProviderSelectionUseCase() }
    private val authResultHolder by lazy { AuthResultHolderFactory.instance() as AuthResultHolderImpl }
    private val documentFileHelper by lazy { DocumentFileHelperFactory(locator)() as DocumentFileHelper }
    private val errorStoreHolder by lazy { ErrorStoreHolderFactory(locator)() as ErrorStoreHolder }
    private val countryListProvider by lazy { ClientWrapperProvider(locator)() as AndroidCountryListProvider }
    private val providerListApi by lazy { ScreenControllerProvider(locator)() as ProviderListApi }
    private val privacyPolicySubmitter by lazy {
        PrivacyPolicySubmitter(networkModule.apiService(), gallazaSettings, loggingHandler)
    }
    private val callbacksRepository by lazy {
        IdentificationCallbacksRepository(domainModule.storesProvider.identificationResultStore())
    }
    // The redirect lookup and the auto status update that the error handler, the close and the results share.
    internal val redirectUrlProvider by lazy { LivenessProvider(locator)() as RedirectUrlProvider }
    internal val autoStatusUpdater by lazy { AutoIdentificationStatusUpdaterFactory(locator)() as AutoIdentificationStatusUpdater }
    private val handleErrorUseCase by lazy { MainControllerProvider(locator)() as GallazaIdentificationController }
    private val fetchQuestionnaireUseCase by lazy { QuestionnaireFetcherFactory(locator)() as QuestionnaireFetcher }
    private val setDocumentTypeToAPIUseCase by lazy {
        SetDocumentTypeToAPIUseCase(
            networkModule.apiService(), appModule.schedulerProvider, loggingHandler, handleErrorUseCase::handleError
        )
    }
    private val documentTypeHandler by lazy { DocumentTypeHandler() }
    private val stepsHandler by lazy { StepsHandler() }
    private val stepsNavigator by lazy { StepsNavigator() }
    private val flowSetup by lazy { BaseInstanceProvider() as UploadComponentHolder }
    // The user leaves the flow: the identification is cancelled, and the host hears the result.
    private val closeSessionUseCase by lazy {
        val apiService = networkModule.apiService()
        CancelIdentificationUseCase(
            apiService, flowSetup.getConfig()!!,
            redirectUrlProvider,
            sessionDisposable, appModule.schedulerProvider, handleErrorUseCase, loggingHandler,
            autoStatusUpdater, domainModule.storesProvider.callbacksHandlingUseCase()
        )
    }
    private val flowManagerObserver by lazy {
        ManualIdentificationPresenter(
            ManualStatusReporter(callbacksRepository), ThrowableMapper(), networkModule.apiService(), loggingHandler,
            appModule.schedulerProvider
        )
    }
    private val smartEnginesLoader by lazy { SmartEnginesBundleLoaderFactory(locator)() as SmartEnginesLoader }
    private val submitMFAResponseUseCase by lazy { SessionManagerProvider(locator)() as MfaSubmitter }
    private val faceDetectionUseCase by lazy { FaceDetectionUseCaseFactory(locator)() as FaceDetectionUseCase }
    private val getNFCKeyValuesUseCase by lazy { ReaderProvider(locator)() as NfcKeyValuesSource }
    private val uploadProgressTracker by lazy { UploadProgressTrackerFactory.instance() as UploadProgressTracker }
    private val prepareImageForFaceAuthenticationUseCase by lazy {
        PrepareImageForFaceAuthenticationUseCaseImpl(bitmapResizer, Base64ImageEncoderFactory(locator)() as Base64ImageEncoder)
    }
    /** Built after flowSetup's init, so the answers go with the run's scan reference. */
    private val submitQuestionnaireUseCase by lazy { ImageProcessorProvider(locator)() as QuestionnaireSubmitter }

    fun schedulerProvider(): DispatcherProvider = appModule.schedulerProvider

    fun storesProvider(): StoresProvider = domainModule.storesProvider

    fun diDisposable(): CompositeDisposable = diDisposable

    fun faceAuthenticationInfoStore(): FaceAuthenticationState = faceAuthenticationInfoStore

    fun storeUserDetailsDetails(): StoreUserDetails = storeUserDetails

    fun currentDocumentStore(): CurrentDocumentStore = currentDocumentStore

    fun storeDocumentAnalyzationData(): DocumentAnalyzationStore = documentAnalyzationStore

    fun nfcReadingUseCase(): NFCReadingUseCase = NfcReadingUseCaseProvider(locator)() as NFCReadingUseCase

    /** Resizes camera photos before upload. */
    fun handleCameraSessionBackActionUseCase(): BitmapResizer = bitmapResizer

    fun flowEventsUseCase(): FlowEventsUseCase = flowEventsUseCase

    fun flowProgressUseCase(): FlowProgressUseCase = flowProgressUseCase

    fun analyticsUseCase(): AnalyticsUseCase = analyticsUseCase

    fun identificationStatusUseCase(): IdentificationStatusUseCase = identificationStatusUseCase

    fun resultsStoreUseCase(): ResultsStoreUseCase = resultsStoreUseCase

    fun resultsHandlerUseCase(): ResultsHandlerUseCase = resultsHandlerUseCase

    fun sessionConfigUseCase(): SessionConfigUseCase = sessionConfigUseCase

    fun sessionDetailsUseCase(): SessionDetailsUseCase = sessionDetailsUseCase

    fun cameraConfigUseCase(): CameraConfigUseCase = cameraConfigUseCase

    fun nfcAvailabilityUseCase(): NfcAvailabilityUseCase = nfcAvailabilityUseCase

    fun nfcSettingsUseCase(): NfcSettingsUseCase = nfcSettingsUseCase

    fun providerSelectionUseCase(): ProviderSelectionUseCase = providerSelectionUseCase

    /** The last authentication result and the callback status of this run. */
    fun storeIdentificationCallbackStatusRegular(): AuthResultHolder = authResultHolder

    /** The SDK's cached files: step zips and its own directory. */
    fun internalStorageManager(): DocumentFileHelper = documentFileHelper

    fun networkModule(): NetworkModule = networkModule

    /** The identification cancel call goes straight to the API service. */
    fun cancelIdentificationApi(): APIService = networkModule.apiService()

    /** The errors shown to the user during this run. */
    fun gallazaErrorUiUseCase(): ErrorStoreHolder = errorStoreHolder

    fun getLocalCountryListUseCase(): AndroidCountryListProvider = countryListProvider

    fun getProviderListUseCase(): ProviderListApi = providerListApi

    fun submitPrivacyPolicyUseCase(): PrivacyPolicySubmitter = privacyPolicySubmitter

    /** Shows, reports and closes on the errors of this run; they land in gallazaErrorUiUseCase's store. */
    fun handleErrorUseCase(): GallazaIdentificationController = handleErrorUseCase

    fun fetchQuestionnaireUseCase(): QuestionnaireFetcher = fetchQuestionnaireUseCase

    /** Sends the chosen document type; a failure goes to handleErrorUseCase. */
    fun setDocumentTypeToAPIUseCase(): SetDocumentTypeToAPIUseCase = setDocumentTypeToAPIUseCase

    fun documentTypeHandler(): DocumentTypeHandler = documentTypeHandler

    fun stepsHandler(): StepsHandler = stepsHandler

    fun stepsNavigator(): StepsNavigator = stepsNavigator

    internal fun flowSetup(): UploadComponentHolder = flowSetup

    fun submitQuestionnaireUseCase(): QuestionnaireSubmitter = submitQuestionnaireUseCase

    /** Cancels the identification when the user leaves the flow. */
    fun closeSessionUseCase(): IdentificationCanceller = closeSessionUseCase

    /** Polls the manual review result; it reads the auth token from the flow manager it is given. */
    internal fun flowManagerObserver(): IdentificationResultSource = flowManagerObserver

    /** Upload progress of the run's steps, shown on the results screen. */
    fun storeUploadedPhotosStateUseCase(): UploadProgressController = uploadProgressTracker

    /** The NFC screens' name for the upload progress. */
    fun identificationResultsHandler(): UploadProgressController = uploadProgressTracker

    /** Turns the face photo upright and encodes it to base64. */
    fun prepareImageForFaceAuthenticationUseCase(): ImagePreparationRunner = prepareImageForFaceAuthenticationUseCase

    /** The liveness screens' name for the schedulers. */
    fun dispatchers(): DispatcherProvider = schedulerProvider()

    /** Fetches the Smart Engines bundle for a country and hands back its path. */
    fun getSmartEnginesFileUseCase(): SmartEnginesLoader = smartEnginesLoader

    /** Sends the user's MFA answer for the provider login. */
    fun submitMFAResponseUseCase(): MfaSubmitter = submitMFAResponseUseCase

    /** Face detection on camera frames for automatic face capture. */
    fun faceDetectionUseCase(): FaceDetectionUseCase = faceDetectionUseCase

    /** Polls nfc/init until the NFC reading keys are ready. */
    fun getNFCKeyValuesUseCase(): NfcKeyValuesSource = getNFCKeyValuesUseCase

    /**
     * The run's flow controller. Built on first call, which must come after flowSetup's init: the
     * presenters keep the flow manager they are given.
     */
    private val verificationCallbacks by lazy { FaceVerificationProvider(locator)() as VerificationCallbacks }
    private val flowController by lazy { IdentificationSessionPresenterFactory(locator)() as FlowController }
    internal val documentDataFetcher by lazy { DocumentDataFetcherFactory(locator)() as DocumentDataFetcher }
    private val startSessionUseCase by lazy { LivenessFactory(locator)() as StartSessionUseCase }
    private val documentAnalysisUseCase by lazy { DocumentAnalysisRepositoryFactory(locator)() as DocumentAnalysisRepository }
    private val afterInitialAnalysisUseCase by lazy { DocumentAnalysisInteractorFactory(locator)() as DocumentAnalysisInteractor }
    private val checkLivelinessUseCase by lazy { VerificationClientProvider(locator)() as LivenessEnroller }
    private val prepareDataForUploadingUseCase by lazy { OverlayProvider(locator)() as PhotoUploadUseCase }
    private val setIssuingCountryToAPIUseCase by lazy { UploadClientProvider(locator)() as CountrySetController }

    /** The run's timer of endpoint calls; the main view model starts and stops it. */
    fun endpointTimerManager(): SessionTimer = locator.featureToggles

    /** Sends the chosen issuing country; built after the flow controller. */
    fun setIssuingCountryToAPIUseCase(): CountrySetController = setIssuingCountryToAPIUseCase
    private val uploadPdfUseCase by lazy { RemoteSourceProvider(locator)() as PdfUploadUseCase }

    /** Drives the identification: steps, photo results, processing and its result polling. */
    fun flowController(): FlowController = flowController

    /** Starts the identification session on the server (device type and SDK versions first). */
    fun startSessionUseCase(): StartSessionUseCase = startSessionUseCase

    /** The first analysis of a captured document. */
    fun documentAnalysisUseCase(): DocumentAnalysisRepository = documentAnalysisUseCase

    /** The analysis after the first one, polled after each upload. */
    fun getDocumentAnalysisAfterInitialUseCase(): DocumentAnalysisInteractor = afterInitialAnalysisUseCase

    /** Sends the liveness check for enrollment and marks the face step's upload state. */
    fun checkLivelinessUseCase(): LivenessEnroller = checkLivelinessUseCase

    /** Encodes a resized step photo and uploads it; the flow controller gets the result. */
    fun prepareDataForUploadingUseCase(): PhotoUploadUseCase = prepareDataForUploadingUseCase

    /** Uploads a picked PDF for the current step. */
    fun uploadPdfUseCase(): PdfUploadUseCase = uploadPdfUseCase

    /** The callbacks result of this run, as the host receives it. */
    fun callbacksRepository(): IdentificationCallbacksRepository = callbacksRepository

    /** Polls the identification result for the flow controller; started and stopped with the activity. */
    fun verificationCallbacks(): VerificationCallbacks = verificationCallbacks

    /** The face-authentication screens' APIs: apiService and apiServiceEnrollment. */
    class NetworkComponent(private val networkModule: NetworkModule) {
        val apiService: api.ApiService
            get() = networkModule.faceAuthApiService
        val apiServiceEnrollment
            get() = networkModule.apiServiceEnrollment
    }

    val networkComponent: NetworkComponent by lazy { NetworkComponent(networkModule) }

    /** Liveness face-scan results: retries, failures and their errors. */
    val authCallbackUseCase: LivenessSessionHandler by lazy { ProcessorProvider(locator)() as LivenessSessionHandler }

    val faceAuthInfoStore: FaceAuthenticationState
        get() = faceAuthenticationInfoStore

    /** Whether the face authentication ended in success or failure. */
    val callbackStatusStore: FaceAuthenticationResultHolder by lazy { FaceAuthenticationResultHolderFactory.instance() as FaceAuthenticationResultHolder }

    /** Camera frames and state for the capture screens. */
    val cameraEventSource: CameraEventSource by lazy { ListenerProvider() as CameraEventSource }

    /** The identification's liveness face-scan processor; the face authentication's is authCallbackUseCase. */
    val livenessSessionProcessor: LivenessSessionProcessor by lazy { ServicesBundleFactory(locator)() as LivenessSessionProcessor }

    /** LivenessStarter's names for the two processors. */
    val livenessProcessor: LivenessSessionProcessor
        get() = livenessSessionProcessor
    val faceAuthLivenessProcessor: LivenessSessionHandler
        get() = authCallbackUseCase

    /** Coroutine scopes for the cropping work. */
    val croppingMapper: ScopeProvider by lazy { ScopeProviderFactory.instance() as ScopeProvider }

    /** The session's photos holder, which the liveness scan results go to; the main view model sets it. */
    internal var photosHolderSource: () -> app.photos.BackgroundCameraPhotosHolder? = { null }

    private val livenessComponents by lazy { GallazaComponentsFactory(locator)() as GallazaComponents }

    /** The liveness ID check's use cases (session token, enrollment, ID verification, licence, SDK set-up). */
    internal fun liveness(): GallazaComponents = livenessComponents
}
