/*
 * Runs one identification session for its screens: it owns the dependencies, decides the next
 * screen and exposes the events the screens observe. Setup has two stages: initialize builds the
 * DI provider and the settings-only use cases, then a fresh start's initial loader calls
 * onInitialDataLoaded, which builds the flow controller, the session config and what depends on
 * them before loadDocumentTypes runs. Many accessors hand through to the constructor's slice
 * objects, which hold the routing, visibility, error, upload and NFC state. Network work runs on
 * io, lands on main and is kept in composite disposables; coroutines share one SupervisorJob on
 * Main, and onCleared ends both.
 */
package flow

import app.gallaza.flow.ErrorReportHandler
import app.gallaza.flow.PhotoResultHandler
import app.gallaza.flow.GallazaLoggingHandlerProvider
import app.gallaza.flow.AttemptCounter
import app.gallaza.flow.RecordingTracker
import liveness.ZoomSdkInitializer
import app.gallaza.flow.LivenessModule
import app.initialloading.InitialLoadingViewModel
import events.ObserverWrapper
import app.gallaza.flow.BackgroundCounter
import app.gallaza.flow.SessionController
import app.gallaza.flow.StepTracker
import app.capture2.DocumentCaptureSession
import app.results.IdentificationResultReporter
import app.results.ResultStateSaver
import app.gallaza.flow.AuthResultViewModel
import app.gallaza.flow.DocumentAnalyzationViewModel
import app.gallaza.flow.EmptyStabilityMarker
import app.gallaza.flow.FlowStateViewModel
import app.gallaza.flow.GallazaErrorViewModel
import app.gallaza.flow.IdentificationViewModel
import app.gallaza.flow.NfcReadingViewModel
import app.gallaza.flow.PhotoUploadViewModel
import app.gallaza.flow.preparePhotoForFaceJob
import app.gallaza.flow.internetConnectionCountingJob
import app.gallaza.flow.NfcKeyValuesMapper
import app.gallaza.flow.ProgressViewModel
import app.gallaza.flow.SettingsViewModel
import app.gallaza.flow.UiStateViewModel
import app.gallaza.flow.UserExitHandler
import app.gallaza.ui2.MainActivity2
import analysis.AnalysisResult
import app.flow3.ProcessResult
import analysisevents.DocumentAnalysisEvent
import analytics.AnalyticsUseCase
import analyzation.StoreDocumentAnalyzationData
import android.app.Application
import android.net.Uri
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import gallaza.angle.DocumentAngleDetector
import answers.QuestionnaireAnswer
import base.BaseViewModel
import base.SingleLiveEvent
import callbacks.CallbacksDeliveryUseCase
import callbacks.CallbacksHandlingUseCase
import callbacks.CallbacksHandlingUseCaseImpl
import camera.CameraConfigUseCase
import camera.upload.BitmapResizer
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.versioning.SdkVersionManager
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.di.NFCDIProviderInjector
import com.gallaza.gallazaSdk.features.privacypolicy.domain.models.SubmitPrivacyPolicy
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireList
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.CountrySetRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.logging.domain.LogRegistry
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.domain.usecases.NFCReadingUseCase
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import com.gallaza.gallazaSdk.providerselection.ui.models.UrjanetFlowTypeEnum
import app.support.DocumentFileHelper
import app.support.SessionTimer
import app.country.Country
import app.country.IssuingCountry
import gallaza.countries.CountrySetController
import gallaza.countries.AndroidCountryListProvider
import gallaza.countries.CountryListRepository
import countryselection.resolveIssuingCountry
import di.DiProvider
import app.di.*
import di.provideAppModule
import di.provideDomainModule
import doctype.DocumentCaptureState
import app.document.DocumentState
import app.gallaza.DocumentAnalysisInteractor
import app.gallaza.steps.DocumentStepMapper
import app.gallaza.steps.InitialDataLoader
import documents.DocumentTypeHandler
import app.gallaza.steps.DocumentTypesRepository
import app.gallaza.steps.PartnerInfoRepository
import documenttype.SetDocumentTypeToAPIUseCase
import documentconfig.IdentificationStep
import documentconfig.IdentificationFlow
import app.identification2.ErrorStoreHolder as IdenfyErrorUiUseCase
import app.identification2.GallazaIdentificationController
import app.identification.titles.CurrentStepUIViewModel
import documents.picker.DocumentPicker
import events.Event
import events.EventLiveData
import face.detection.FaceDetectionUseCase
import app.face.FaceAuthenticationState
import faceauthevents.FaceAuthenticationEvent
import faceauth.ImagePreparationRunner
import filters.filterDocumentTypes
import flowhandling.FlowEventsUseCase
import app.identification.IdentificationResultSource
import flowhandling.FlowProgressUseCase
import flowhandling.UrjanetLoginUseCase
import userdetails.IdentificationUserDetailsService
import imaging.BitmapSource
import app.gallaza.flow2.SmartEnginesLoader
import app.gallaza.flow.SmartEnginesCheckJob
import app.gallaza.flow2.SetFirstDocumentTypeAction
import instructions.InstructionData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kyc.IdentificationStatusUseCase
import enrollment.EnrollmentResult
import loading.InitialLoadingState
import sentrylogging.SentryLoggingManagerImpl
import gallaza.mappers.CombinedStepMapper
import app.retry.retrySingle
import app.retry.retryObservable
import app.nfc.NfcKeyValuesSource
import nfc.NfcAvailabilityUseCase
import nfc.NfcSettingsUseCase
import app.results.state.AuthResultHolder
import app.results.state.UploadProgressController
import privacy.PrivacyPolicySubmitter
import app.identification3.ProviderListApi
import app.identification3.MfaSubmitter
import providers.ProviderSelectionUseCase
import questionnaire.api.QuestionnaireFetcher
import questionnaire.api.QuestionnaireSubmitter
import results.ResultsHandlerUseCase
import results.ResultsStoreUseCase
import session.SessionConfigUseCase
import session.SessionDetailsUseCase
import session.SessionState
import app.questionnaire.answers.QuestionnaireAnswers
import steps.StepsHandler
import steps.StepsNavigator
import storage.CurrentDocumentStore
import userdetails.StoreUserDetails
import stores.SessionFlowStore
import stores.SessionStateStore
import stores.SessionStepStore
import app.gallaza.state.LoadingState
import ui.ScreenState
import app.camerasession.state.ValidationFailureState
import app.camerasession.state.ValidationState
import app.identification.VerificationCallbacks
import app.gallaza.flow2.LoadingDialogState
import app.gallaza.flow2.UploadFormats
import identification2.SessionResetter
import resultsservice.IdentificationResultsService
import app.identification.UploadedPhotosStateHolder
import app.identification3.ProviderLogin
import app.identification3.UrjanetLoginManager
import app.nfc.NfcReadingFailureReporter
import app.nfc.NfcDataSender
import app.results.IdentificationAction
import app.results.SuspectedStatusReporter
import app.gallaza.flow2.IssuingCountryNavigationResolver
import app.gallaza.flow2.DocumentSelectionBackNavigation
import app.onboarding.ConfirmationBackNavigation
import app.questionnaire.answers.QuestionnaireUploads
import app.document.DocumentNavigation
import app.auth.state.AuthState
import app.photos.BackgroundCameraPhotosHolder
import app.photos.BackgroundPhotosZippingUseCase
import app.photos.StepFinishedHandler
import photo.cache.PhotoCache
import liveness.JalvoLiaSessionState
import state.FlowState

/**
 * The constructor's slices carry the state this class shares with its screens; it assigns their
 * fields (use cases, settings, scope, disposables) during initialize and onInitialDataLoaded and
 * reads them back through the getters below. As a CoroutineScope, each plain launch made here runs
 * in coroutineContext, which is Main under job.
 */
class GallazaMainViewModel(
    private val application: Application,
    private val gallazaFlowCheckingImpl: AttemptCounter,
    private val gallazaRoutingImpl: FlowStateViewModel,
    private val gallazaUIVisibilityImpl: UiStateViewModel,
    private val handleOnSDKCloseSliceImpl: UserExitHandler,
    private val identificationResultsHandlerSliceImpl: AuthResultViewModel,
    private val identificationUserDetailsSliceImpl: IdentificationViewModel,
    private val observeGallazaErrorSliceImpl: GallazaErrorViewModel,
    private val observeAppInBackgroundSliceImpl: ProgressViewModel,
    private val livenessCheckSliceImpl: EmptyStabilityMarker,
    private val gallazaSettingsCheckingImpl: SettingsViewModel,
    private val startSessionSliceImpl: SessionStartHandler,
    private val documentAnalyzationSliceImpl: DocumentAnalyzationViewModel,
    private val photoUploadSliceImpl: PhotoUploadViewModel,
    private val nfcFlowSliceImpl: NfcReadingViewModel,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel(), CoroutineScope, GallazaFlowStateViewModel {

    /**
     * This lateinit, like the others initialize assigns, throws
     * UninitializedPropertyAccessException when read before initialize has run; the ones
     * onInitialDataLoaded assigns, such as stepsHandler, resultsStoreUseCase and the questionnaire
     * and privacy-policy use cases, stay unset until the initial data has loaded.
     */
    lateinit var sessionStepStore: SessionStepStore
    /**
     * Built directly in initialize with the API service and the user-details store, not taken from
     * the DI provider; fetchDocumentTypes is the method that reads it.
     */
    private lateinit var getDocumentTypesUseCase: DocumentTypesRepository
    lateinit var currentDocumentStore: CurrentDocumentStore
    lateinit var identificationStatusUseCase: IdentificationStatusUseCase
    /**
     * Created once by the first initialize call; the lazies and provider getters further down read
     * diProvider.locator or its provider methods, so none of them may be touched before that call.
     */
    lateinit var diProvider: DiProvider
    private lateinit var getNFCKeyValuesUseCase: NfcKeyValuesSource
    lateinit var internalStorageManager: DocumentFileHelper
    private lateinit var getProviderListUseCase: ProviderListApi
    /**
     * Assigned in onInitialDataLoaded; fetchDocumentTypes writes the filtered types into it,
     * clearDocumentTypes empties them, and loadDocumentTypes reads it with !!, so that call needs
     * the initial data first.
     */
    var initialLoadingDataViewModel: InitialLoadingState? = null
    lateinit var providerSelectionUseCase: ProviderSelectionUseCase
    /**
     * A fresh FlowUiState is made by the first initialize call; before it the value is null.
     */
    var flowUiState: FlowUiState? = null
        private set
    lateinit var faceDetectionUseCase: FaceDetectionUseCase
    /** Built on first use: its init needs the partner's angle models, which only angle-detection steps have. */
    val documentAngleDetectionUseCase: DocumentAngleDetector by lazy {
        // Reading this before initialize fails on the lateinit diProvider; the factory's result is
        // cast, so a different type throws ClassCastException on that first read.
        SessionDataFactory(diProvider.locator)() as DocumentAngleDetector
    }

    // Set on the first initialize call; later calls only refresh the callbacks delivery
    private var initializedMarker: Any? = null
    lateinit var getSmartEnginesFileUseCase: SmartEnginesLoader
    lateinit var gallazaSettings: GallazaSettingsV2
    lateinit var faceAuthenticationInfoStore: FaceAuthenticationState
    private lateinit var getLocalCountryListUseCase: AndroidCountryListProvider
    lateinit var endpointTimerManager: SessionTimer
    /**
     * Null until onInitialDataLoaded takes it from flowSetup().getConfig(); fetchDocumentTypes,
     * fetchQuestionnaire, selectDocument and the finished-flow branch of navigate use it with !!,
     * so they need the loaded data, while the ?. uses simply give false or null before then.
     */
    var gallazaFlowManager: IdentificationUserDetailsService? = null
        private set
    private var documentTypeHandler: DocumentTypeHandler? = null
    /**
     * Becomes true through markSession and is never set back to false here; isFlowMarked further
     * down works the same way through markFlow.
     */
    var isSessionMarked: Boolean = false
        private set
    private lateinit var setDocumentTypeToAPIUseCase: SetDocumentTypeToAPIUseCase
    private lateinit var setIssuingCountryToAPIUseCase: CountrySetController
    var sessionConfigUseCase: SessionConfigUseCase? = null
        private set
    var sessionDetailsUseCase: SessionDetailsUseCase? = null
        private set
    lateinit var flowEventsUseCase: FlowEventsUseCase
    lateinit var apiService: APIService
    lateinit var storeUserDetailsDetails: StoreUserDetails
    /**
     * Set in onInitialDataLoaded and never reset; the !! uses in completeDocumentSelection,
     * updateDocument, onPhotoTaken, selectDocument and continueUrjanetFlow fail with
     * NullPointerException before that point, while the ?. uses do nothing.
     */
    var flowController: FlowController? = null
        private set
    private lateinit var storeDocumentAnalyzationData: StoreDocumentAnalyzationData
    /**
     * Created in initialize but only given its session in onInitialDataLoaded, once the config
     * exists.
     */
    internal var flowManagerObserver: IdentificationResultSource? = null
        private set
    var urjanetLoginUseCase: UrjanetLoginUseCase? = null
        private set
    var cameraConfigUseCase: CameraConfigUseCase? = null
        private set
    var isFlowMarked: Boolean = false
        private set
    lateinit var resultsStoreUseCase: ResultsStoreUseCase
    var resultsHandlerUseCase: ResultsHandlerUseCase? = null
        private set
    lateinit var stepsHandler: StepsHandler
    lateinit var stepsNavigator: StepsNavigator
    /**
     * Assigned in onInitialDataLoaded from the same provider method that initialize used for the
     * photo upload slice's resized-bitmap use case.
     */
    lateinit var handleCameraSessionBackActionUseCase: BitmapResizer
    lateinit var nfcReadingUseCase: NFCReadingUseCase
    lateinit var sessionStateStore: SessionStateStore
    lateinit var nfcAvailabilityUseCase: NfcAvailabilityUseCase
    lateinit var documentRepository: InitialDataLoader
    lateinit var nfcSettingsUseCase: NfcSettingsUseCase
    lateinit var handleErrorUseCase: GallazaIdentificationController
    lateinit var flowProgressUseCase: FlowProgressUseCase
    lateinit var analyticsUseCase: AnalyticsUseCase
    private lateinit var submitMFAResponseUseCase: MfaSubmitter
    lateinit var storeIdentificationCallbackStatusRegular: AuthResultHolder
    private lateinit var fetchQuestionnaireUseCase: QuestionnaireFetcher
    lateinit var callbacksHandlingUseCase: CallbacksHandlingUseCase
    private lateinit var submitQuestionnaireUseCase: QuestionnaireSubmitter
    lateinit var sessionFlowStore: SessionFlowStore
    private lateinit var submitPrivacyPolicyUseCase: PrivacyPolicySubmitter

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel its siblings; scope and
     * coroutineContext both sit on it, so cancelling it in onCleared ends the work of plain launch
     * calls and of scope.launch alike.
     */
    private var job: Job = SupervisorJob()
    /**
     * Handed to the photo upload slice as its viewState in initialize and used by processBitmap;
     * it dispatches on Main.
     */
    private var scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Built lazily by the provider object and may be null; the internal handler below wraps
     * whatever it gives.
     */
    private val gallazaLoggingHandler: GallazaLoggingHandlerUseCase? by lazy(GallazaLoggingHandlerProvider)
    val loggingConfig: SentryLoggingManagerImpl by lazy { SentryLoggingManagerImpl() }
    /**
     * Built on first access, which the first line of initialize makes at the latest, so that line
     * also creates loggingConfig.
     */
    val gallazaInternalLoggingHandler: GallazaInternalLoggingHandlerUseCase by lazy {
        GallazaInternalLoggingHandlerUseCase(loggingConfig, gallazaLoggingHandler)
    }

    var sessionState: SessionState = SessionState()
        private set
    /**
     * Replaced by the answers object passed to the first initialize; storeAnswers, storeAllAnswers
     * and submitPrivacyPolicy write into it, and getSectionAnswers and getAllAnswers fall back to
     * it when the user-details store has nothing.
     */
    var gallazaInternalSettings: QuestionnaireAnswers = QuestionnaireAnswers()
        private set
    /**
     * Filled by fetchProviders with the list the provider request returned.
     */
    var providers: SingleLiveEvent<List<Provider>> = SingleLiveEvent()
        private set
    // Handed to each questionnaire screen, also one drawn again later over the screens after it.
    var questionnaire: SingleLiveEvent<Pair<QuestionnaireList, List<Country>>> = SingleLiveEvent(toEachNewObserver = true)
        private set
    /**
     * Gets Event(true) only after submitQuestionnaire's request succeeded; a failure posts nothing
     * here and goes to the error handler.
     */
    var questionnaireSubmitted: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
        private set
    // Handed to each observer, also one that comes later: document selection, opened after the list came in.
    var documentTypes: SingleLiveEvent<List<IdentificationFlow>?> = SingleLiveEvent(toEachNewObserver = true)
        private set
    val documentTypesEvent: MutableLiveData<Event<List<IdentificationFlow>>> = MutableLiveData()
    /**
     * Set from the loaded country list at the end of onInitialDataLoaded.
     */
    val countries: SingleLiveEvent<List<Country>> = SingleLiveEvent(toEachNewObserver = true)
    /**
     * Set to loading by initialize; it turns to success from fetchDocumentTypes when no
     * continuation is given, or from loadDocumentTypes when no types are fetched. Both use
     * postValue, so the success reaches observers on a later main-thread pass.
     */
    var initialLoadingResource: MutableLiveData<Resource<InitialLoadingState>> = MutableLiveData()
        private set
    /**
     * Given to the DI provider, the session-start slice, the photo upload slice and the country
     * and document-type requests; cancelIdentification and fetchNfcKeyValues add to it too.
     * onCleared disposes it.
     */
    var sessionDisposable: CompositeDisposable = CompositeDisposable()
        private set
    /**
     * Holds document-level requests: types, questionnaire, providers, privacy policy,
     * questionnaire submission and photo uploads. clearDocumentFlow only clears it, so it keeps
     * accepting work; after onCleared disposes it, anything added is disposed at once.
     */
    private var documentDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Only handed to the DI provider; onCleared disposes it with the others.
     */
    private val moduleDisposable: CompositeDisposable = CompositeDisposable()
    private val auxiliaryDisposable: CompositeDisposable = CompositeDisposable()
    val sharedDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Posted by updateDocument, and only when the updated document needs NFC.
     */
    var documentUpdated: SingleLiveEvent<Event<Boolean>> = SingleLiveEvent()
        private set
    var faceAuthenticationEvent: SingleLiveEvent<Event<FaceAuthenticationEvent>> = SingleLiveEvent()
        private set

    /**
     * Rebuilt on each read from the same job, so coroutines from readNfc and
     * startInternetConnectionCounting start on Main and end with job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * These four getters read the slices' fields on each call, so they return what initialize
     * (error use case, upload state, face image preparation) or onInitialDataLoaded (steps
     * manager) put there; before that the slice's own value is returned.
     */
    val gallazaErrorUiUseCase: IdenfyErrorUiUseCase
        get() = observeGallazaErrorSliceImpl.gallazaErrorUiUseCase

    val storeUploadedPhotosStateUseCase: UploadProgressController
        get() = identificationUserDetailsSliceImpl.storeUploadedPhotosStateUseCase

    val getCurrentDocumentStepsManager: DocumentStepMapper
        get() = identificationUserDetailsSliceImpl.getCurrentDocumentStepsManager

    val prepareImageForFaceAuthenticationUseCase: ImagePreparationRunner
        get() = photoUploadSliceImpl.prepareImageForFaceAuthenticationUseCase

    /**
     * Decides where the flow goes once the provider login has succeeded, using the flow type that
     * getUrjanetFlowType derives from the session config and the current document.
     */
    private fun continueUrjanetFlow(activity: GallazaMainActivity) {
        // A regular run goes on to country selection; a retake forgets the current document, marks
        // the retake as started and posts Event(false) to the retake route.
        when (getUrjanetFlowType()) {
            UrjanetFlowTypeEnum.REGULAR -> navigateToCountrySelection().value = Event(true)
            UrjanetFlowTypeEnum.RETAKE -> {
                currentDocumentStore.clear()
                urjanetRetakeStarted().value = true
                navigateToUrjanetRetake().value = Event(false)
            }
            UrjanetFlowTypeEnum.RETAKE_ONLY_LOGIN -> {
                // A login-only retake has nothing left to capture: with a host in-process results
                // handler the flow ends on the waiting fragment that the finished-flow callback
                // returns for the current document's combined steps, otherwise on the results
                // screen. Either way the stored login response is then reported, which needs
                // flowController.
                if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) {
                    customWaitingFragmentEvent().value = Event(
                        GallazaCallbackController.onGallazaFlowFinished(
                            GallazaFlowSettings(CombinedStepMapper.toStepList(currentDocumentStore.getCurrentDocument()!!.getCombinedSteps()))
                        )
                    )
                } else {
                    navigateToResults().value = Event(true)
                }
                urjanetLoginUseCase?.onLoginFinished(flowController!!.loginResponse)
            }
        }
    }

    /** Loads the document types; [then], when given, runs once they are in, in place of the loading success. */
    fun fetchDocumentTypes(initialLoadingData: InitialLoadingState?, then: (() -> Unit)? = null) {
        // Added to documentDisposable, so clearDocumentFlow drops a fetch still running; the fetch
        // is subscribed on the provider's io scheduler and its result handled on main.
        documentDisposable.add(
            getDocumentTypesUseCase.fetchDocumentTypes()
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({ documentTypes ->
                    val nfcRequired = gallazaFlowManager!!.getPartnerInfo().nfcRequired
                    // NFC-optional documents count only when the partner allows them and the flow
                    // type is neither NFC_OFF nor TRUSTED_SERVICE. For example nfcOptional true
                    // with type TRUSTED_SERVICE gives false, and a null session config gives false
                    // through the == true.
                    val nfcOptionalEnabled = gallazaFlowManager?.getPartnerInfo()?.nfcOptional == true &&
                        gallazaFlowManager?.getNfcOptionalFlowType() != NFCOptionalFlowType.NFC_OFF &&
                        gallazaFlowManager?.getNfcOptionalFlowType() != NFCOptionalFlowType.TRUSTED_SERVICE
                    val filteredDocumentTypes = filterDocumentTypes(documentTypes, nfcRequired, nfcOptionalEnabled)
                    // The session gets the filtered list before the pending country callback runs,
                    // so that callback can already read the types from the session.
                    gallazaFlowManager!!.setDocumentTypes(filteredDocumentTypes)
                    onIssuingCountryResult()
                    setDocumentTypes(filteredDocumentTypes)
                    initialLoadingDataViewModel?.documentTypes = filteredDocumentTypes
                    // With a continuation, such as the first-document-type action
                    // setIssuingCountry passes, the loading state is left as it is and the
                    // continuation runs in its place.
                    if (then != null) then() else initialLoadingResource.postValue(Resource.success(initialLoadingData))
                }, {
                    // Failures go to a new ErrorReportHandler for this view model; neither the
                    // continuation nor the success runs then.
                    ErrorReportHandler(this)(it)
                })
        )
    }

    fun setToolbarVisible(value: Boolean?) {
        gallazaUIVisibilityImpl.setToolbarVisible(value)
    }

    fun navigateToDocumentSelection(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToDocumentSelection()

    fun navigateToCountrySelection(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToCountrySelection()

    /**
     * Counting starts only while the SDK's fragment is shown in the activity's fragment manager;
     * otherwise nothing is launched.
     */
    fun startInternetConnectionCounting(activity: MainActivity2) {
        val connectionHandler = activity.overlayPresenter
        val supportFragmentManager = activity.supportFragmentManager
        if (connectionHandler.isSdkFragmentShown(supportFragmentManager)) {
            // The job is stored on sessionController; the coroutine starts on Main under job, so
            // onCleared cancels it, and the counting itself runs on the IO dispatcher.
            sessionController.connectionCountingJob = launch {
                withContext(Dispatchers.IO) {
                    internetConnectionCountingJob(activity)
                }
            }
        }
    }

    fun setCameraOpened(value: Boolean) {
        gallazaRoutingImpl.setCameraOpened(true)
    }

    fun completeDocumentSelection() {
        // Needs flowController; selectDocument also calls this once the API has accepted the
        // document type.
        flowController!!.pauseSession()
    }

    fun authenticationResult(): SingleLiveEvent<AuthenticationResultResponseInternal> =
        identificationResultsHandlerSliceImpl.authenticationResult()

    fun setSelectedFileUri(uri: Uri?) {
        gallazaUIVisibilityImpl.setSelectedFileUri(uri)
    }

    fun analysisState(): SingleLiveEvent<ProcessResult> = documentAnalyzationSliceImpl.analysisState()

    fun navigateToDocumentCamera(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToDocumentCamera()

    fun backButtonVisibility(): SingleLiveEvent<Event<Boolean>> = gallazaUIVisibilityImpl.backButtonVisibility()

    /**
     * Runs in this class's scope, so the read starts on Main and the result is set with .value on
     * the main thread; onCleared's job cancel cancels a read still in progress.
     */
    fun readNfc(isoDep: IsoDep, readingValues: NFCReadingKeyValuesModel) {
        launch {
            val result = nfcReadingUseCase.read(isoDep, readingValues)
            nfcReadingResult().value = Event(result)
        }
    }

    fun nfcReadingResult(): SingleLiveEvent<Event<NFCReadingResult>> = nfcFlowSliceImpl.nfcReadingResult()

    fun navigateToFaceCamera(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToFaceCamera()

    fun setAuthenticationResult(authenticationResultResponse: AuthenticationResultResponseInternal) {
        identificationResultsHandlerSliceImpl.setAuthenticationResult(authenticationResultResponse)
    }

    /**
     * Picks the next screen from the current document's progress; onPhotoTaken and updateDocument
     * call it, and it may call itself once. The checks go in order: an uncompleted NFC step, a
     * finished flow, finished document steps, a finished document side; when none holds nothing is
     * posted. A current document is required (!!).
     */
    fun navigate() {
        Log.d("gallazaSDKLog", "navigate called")
        val currentDocument = currentDocumentStore.getCurrentDocument()!!
        // An uncompleted current step of type "NFC" is checked first, which the recursive call
        // further down relies on.
        if (!currentDocument.isStepCompleted() && currentDocument.getStepType() == "NFC") {
            navigateToNfcReading().value = Event(true)
            return
        }
        if (currentDocumentStore.isFlowFinished()) {
            val document = currentDocumentStore.getCurrentDocument()!!
            // The session config decides between the host's waiting fragment, built from the
            // combined steps, and marking the flow as finished.
            if (gallazaFlowManager!!.shouldShowCustomWaitingFragment(document)) {
                customWaitingFragmentEvent().value = Event(
                    GallazaCallbackController.onGallazaFlowFinished(
                        GallazaFlowSettings(CombinedStepMapper.toStepList(currentDocumentStore.getCurrentDocument()!!.getCombinedSteps()))
                    )
                )
            } else {
                setFlowFinished(true)
            }
        } else {
            val userDetails = identificationUserDetailsSliceImpl
            if (currentDocumentStore.isDocumentStepsFinished()) {
                // The screen state is cleared before routing on.
                screenState().value = null
                // When the face step follows, the face requirement is dropped and the step
                // finished first; a required questionnaire then takes the turn and the face flag
                // stays false, otherwise the flag goes back to true and the face step opens.
                if (currentDocumentStore.isFaceStepNext()) {
                    setFaceStepRequired(false)
                    userDetails.onStepFinished()
                    if (gallazaFlowManager?.isQuestionnaireRequired() == true) {
                        navigateToQuestionnaire().value = Event(true)
                        return
                    }
                    setFaceStepRequired(true)
                    navigateToFaceStep().value = Event(false)
                } else {
                    // Here the questionnaire or the face step is posted before the step is
                    // finished, the other way round from the face branch above.
                    if (gallazaFlowManager?.isQuestionnaireRequired() == true) {
                        navigateToQuestionnaire().value = Event(true)
                    } else {
                        navigateToFaceStep().value = Event(false)
                    }
                    userDetails.onStepFinished()
                }
            } else if (currentDocumentStore.isDocumentSideFinished()) {
                screenState().value = null
                // Whether every side is captured decides between ending the document steps and
                // asking for the next side.
                if (currentDocumentStore.isAllSidesCaptured()) {
                    // With NFC required and a questionnaire known not to be required (== false, so
                    // a null session config does not count), the NFC step starts and navigate runs
                    // again. For example, after the back of a two-sided card with NFC, the second
                    // run reaches the NFC check at the top if startNfcStep leaves an uncompleted
                    // "NFC" step current.
                    if (gallazaFlowManager?.isNfcRequired(currentDocumentStore.getCurrentDocument()) == true) {
                        if (gallazaFlowManager?.isQuestionnaireRequired() == false) {
                            currentDocumentStore.getCurrentDocument()?.startNfcStep()
                            return navigate()
                        }
                    }
                    // A required questionnaire comes before the document steps are marked
                    // complete; otherwise setDocumentStepsCompleted(true) tells the routing slice
                    // that they are done.
                    if (gallazaFlowManager?.isQuestionnaireRequired() == true) {
                        userDetails.onStepFinished()
                        navigateToQuestionnaire().value = Event(true)
                        return
                    }
                    userDetails.onStepFinished()
                    setDocumentStepsCompleted(true)
                } else {
                    // Sides remain: the next side's route gets Event(false), then the step is
                    // finished.
                    navigateToNextDocumentSide().value = Event(false)
                    userDetails.onStepFinished()
                }
            }
        }
    }

    fun navigateToRetakeCamera(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToRetakeCamera()

    fun handleGallazaError(gallazaError: GallazaError) {
        observeGallazaErrorSliceImpl.handleGallazaError(gallazaError)
    }

    fun navigateToPrivacyPolicy(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToPrivacyPolicy()

    fun toolbarVisibility(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.toolbarVisibility()

    /**
     * Must run before any other call here, on the main thread, since it sets LiveData values
     * directly.
     */
    fun initialize(
        gallazaSettings: GallazaSettingsV2,
        gallazaInternalSettings: QuestionnaireAnswers,
        callbacksDeliveryUseCase: CallbacksDeliveryUseCase
    ) {
        // Runs on every call, repeat calls too, so the logging handler always gets the newest
        // settings even though everything else keeps the first ones.
        gallazaInternalLoggingHandler.setGallazaSettings(gallazaSettings)
        // Repeat calls stop here. Only the callbacks delivery is replaced. gallazaSettings,
        // diProvider and everything else set below keep the values from the first call.
        if (initializedMarker != null) {
            (callbacksHandlingUseCase as CallbacksHandlingUseCaseImpl).setCallbacksDeliveryUseCase(callbacksDeliveryUseCase)
            return
        }
        // Set before any dependency is built, so if a later line throws, another call takes the
        // repeat path and does not build again.
        initializedMarker = Any()
        this.gallazaSettings = gallazaSettings
        identificationUserDetailsSliceImpl.setGallazaSettings(gallazaSettings)
        // The DI provider gets the view model's session, document and module disposables, the
        // logging handler, the routing slice and the settings; the use cases below come from it.
        diProvider = DiProvider(
            application,
            provideAppModule(),
            provideDomainModule(),
            NFCDIProviderInjector.getNFCDIProvider(),
            sessionDisposable,
            documentDisposable,
            moduleDisposable,
            gallazaInternalLoggingHandler,
            gallazaRoutingImpl,
            gallazaSettings
        )
        // Assigned before storeUserDetailsDetails.init and the settings slice's init, which both
        // read this.gallazaInternalSettings.
        this.gallazaInternalSettings = gallazaInternalSettings
        apiService = diProvider.networkModule().apiService()
        // A lambda, so the lazy photosHolder is read only when the DI provider calls it, not here.
        diProvider.photosHolderSource = { photosHolder }
        // The photo upload slice gets the Main scope built on job.
        photoUploadSliceImpl.viewState = scope
        endpointTimerManager = diProvider.endpointTimerManager()
        endpointTimerManager.setViewModel(this)
        internalStorageManager = diProvider.internalStorageManager()
        getLocalCountryListUseCase = diProvider.getLocalCountryListUseCase()
        faceAuthenticationInfoStore = diProvider.faceAuthenticationInfoStore()
        faceDetectionUseCase = diProvider.faceDetectionUseCase()
        identificationUserDetailsSliceImpl.storeUploadedPhotosStateUseCase = diProvider.storeUploadedPhotosStateUseCase()
        handleErrorUseCase = diProvider.handleErrorUseCase()
        storeUserDetailsDetails = diProvider.storeUserDetailsDetails()
        currentDocumentStore = diProvider.currentDocumentStore()
        // The user-details store is initialised with the settings before the repositories below,
        // which are all built with it.
        storeUserDetailsDetails.init(gallazaSettings, this.gallazaInternalSettings)
        getDocumentTypesUseCase = DocumentTypesRepository(
            application,
            apiService,
            storeUserDetailsDetails,
            gallazaInternalLoggingHandler
        )
        // The initial loader's source: the country list and partner info repositories, each with
        // the API service, the user-details store and the logging handler.
        documentRepository = InitialDataLoader(
            application,
            CountryListRepository(apiService, storeUserDetailsDetails, gallazaInternalLoggingHandler),
            PartnerInfoRepository(apiService, storeUserDetailsDetails, gallazaInternalLoggingHandler),
            gallazaInternalLoggingHandler
        )
        sessionStateStore = diProvider.storesProvider().sessionStateStore()
        documentTypeHandler = diProvider.documentTypeHandler()
        // The error use case must be in the error slice before observeErrors starts.
        observeGallazaErrorSliceImpl.gallazaErrorUiUseCase = diProvider.gallazaErrorUiUseCase()
        observeGallazaErrorSliceImpl.observeErrors()
        flowEventsUseCase = diProvider.flowEventsUseCase()
        storeIdentificationCallbackStatusRegular = diProvider.storeIdentificationCallbackStatusRegular()
        flowManagerObserver = diProvider.flowManagerObserver()
        // The cast to CallbacksHandlingUseCaseImpl throws ClassCastException if the stores
        // provider returns another implementation; the repeat path above casts the same way.
        callbacksHandlingUseCase = diProvider.storesProvider().callbacksHandlingUseCase()
        (callbacksHandlingUseCase as CallbacksHandlingUseCaseImpl).setCallbacksDeliveryUseCase(callbacksDeliveryUseCase)
        analyticsUseCase = diProvider.analyticsUseCase()
        sessionFlowStore = diProvider.storesProvider().sessionFlowStore()
        sessionStepStore = diProvider.storesProvider().sessionStepStore()
        identificationStatusUseCase = diProvider.identificationStatusUseCase()
        // The slices get the settings and the disposables they are to use.
        startSessionSliceImpl.init(gallazaSettings, sessionDisposable)
        gallazaSettingsCheckingImpl.init(gallazaSettings, this.gallazaInternalSettings)
        // The analysis slice is handed documentDisposable, the same one clearDocumentFlow clears.
        documentAnalyzationSliceImpl.setSessionDependencies(documentDisposable, diProvider.schedulerProvider())
        photoUploadSliceImpl.initialize(sessionDisposable, handleErrorUseCase)
        nfcReadingUseCase = diProvider.nfcReadingUseCase()
        getNFCKeyValuesUseCase = diProvider.getNFCKeyValuesUseCase()
        getProviderListUseCase = diProvider.getProviderListUseCase()
        flowUiState = FlowUiState()
        getSmartEnginesFileUseCase = diProvider.getSmartEnginesFileUseCase()
        // The photo upload slice's resized-bitmap use case comes from the same provider method
        // that onInitialDataLoaded later uses for handleCameraSessionBackActionUseCase.
        photoUploadSliceImpl.getResizedBitmapUseCase = diProvider.handleCameraSessionBackActionUseCase()
        photoUploadSliceImpl.prepareImageForFaceAuthenticationUseCase = diProvider.prepareImageForFaceAuthenticationUseCase()
        livenessCheckSliceImpl.setFaceAuthenticationInfoStore(faceAuthenticationInfoStore)
        // setValue, so this needs the main thread; observers see loading until a success is
        // posted.
        initialLoadingResource.value = Resource.loading(null)
        // Background observation starts here, before any data has loaded.
        observeAppInBackgroundSliceImpl.startObserving()
        // A restored state brings the loaded data along (GallazaStateRestorer hands it to
        // onInitialDataLoaded); a fresh start loads partner info and countries here.
        if (!hasRestorableState()) {
            startInitialLoad()
        }
    }

    /** The three entries GallazaStateRestorer needs to restore instead of starting afresh. */
    private fun hasRestorableState(): Boolean =
        savedStateHandle.get<GallazaSettingsV2>("GALLAZA_SETTINGS_KEY") != null &&
            savedStateHandle.get<QuestionnaireAnswers>("GALLAZA_INTERNAL_SETTINGS_KEY") != null &&
            savedStateHandle.get<InitialLoadingState>("GALLAZA_INITIAL_LOADING_KEY") != null

    /** Loads the initial data once; the result goes to onInitialDataLoaded. */
    private var initialLoader: InitialLoadingViewModel? = null
    /**
     * Registered with observeForever in startInitialLoad, so it has no lifecycle owner and
     * onCleared has to remove it to stop the loader's LiveData from keeping this view model.
     */
    private val initialDataObserver = ObserverWrapper<InitialLoadingState> {
        onInitialDataLoaded(it)
        // Face authentication takes the partner's settings but chooses no document: its splash
        // moves the loading on once the token info came (tokenInfoState).
        if (!gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
            // The partner info and countries just loaded decide whether the document types are
            // fetched.
            loadDocumentTypes(it.partnerInfo, it.countryList)
        }
    }

    /**
     * Builds a new loader with the document repository, error handler, schedulers and endpoint
     * timer; the field keeps it so onCleared can remove the observer.
     */
    private fun startInitialLoad() {
        val loader = InitialLoadingViewModel(
            documentRepository,
            handleErrorUseCase,
            diProvider.schedulerProvider(),
            endpointTimerManager
        )
        initialLoader = loader
        // The observer is attached before loadInitialData starts.
        loader.getInitialLoadingStateLiveData().observeForever(initialDataObserver)
        loader.loadInitialData()
    }

    /**
     * Empties both the loading state's list and the documentTypes event, which then carries null.
     */
    fun clearDocumentTypes() {
        initialLoadingDataViewModel?.documentTypes = ArrayList()
        documentTypes.value = null
    }

    fun navigateToInstructions(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToInstructions()

    fun localeSelected(): SingleLiveEvent<Event<Boolean>> = gallazaSettingsCheckingImpl.localeSelected()

    fun onPhotoTaken(gallazaUploadItem: GallazaUploadItem, skipAnalysisEnum: SkipAnalysisEnum, imageId: String?) {
        // A Success skip means no upload happens here. Upload is flagged as in progress and
        // analysis is turned off. A retake of a document side then runs the after-initial
        // analysis, and any other flow (a face retake too) moves on.
        if (skipAnalysisEnum == SkipAnalysisEnum.Success) {
            setUploadInProgress(true)
            setAnalysisInProgress(false)
            // The analysis use case is cast to DocumentAnalysisInteractor, which throws if the
            // slice holds another type.
            if (identificationUserDetailsSliceImpl.isRetakeFlow() && currentDocumentStore.isDocumentSideFinished()) {
                (documentAnalyzationSliceImpl.analysisUseCase as DocumentAnalysisInteractor)
                    .analyzeDocument(documentAnalyzationSliceImpl)
            } else {
                navigate()
            }
            return
        }
        // Any other skip value uploads: a running analysis is cancelled first on io, and a failure
        // of that cancel goes to the error handler without stopping the upload.
        documentDisposable.add(
            flowController!!.cancelAnalysis()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {
                    handleErrorUseCase.handleError(it)
                })
        )
        // The loading state is set before the upload starts.
        loadingState().value = LoadingState.Loading
        // Read before the upload, so it names the step the photo belongs to; a current document is
        // required.
        val step = currentDocumentStore.getCurrentDocument()!!.getCurrentStepName()
        // The upload's result (the stream's next one) comes back through the flow's photo upload
        // stream as validation state.
        documentDisposable.add(flowController!!.getPhotoUploadFlow().take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(PhotoResultHandler(this)))
        photoUploadSliceImpl.uploadPhoto(gallazaUploadItem, step, skipAnalysisEnum, imageId)
    }

    fun setProgressVisible(value: Boolean?) {
        gallazaUIVisibilityImpl.setProgressVisible(value)
    }

    /**
     * Called by fetchQuestionnaire when the partner requires provider selection; the loading flag
     * is cleared only when the list arrives, and a failure goes to the error handler instead.
     */
    fun fetchProviders() {
        documentDisposable.add(
            getProviderListUseCase.getProviderList(AuthTokenRequest(gallazaSettings.authToken))
                .retrySingle(false)
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({ providerListDTO ->
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/get-providers"
                    )
                    providers.value = providerListDTO.providers!!
                    loadingStateEvent().value = Event(false)
                }, {
                    handleErrorUseCase.handleError(it)
                })
        )
    }

    fun setAnalysisInProgress(value: Boolean) {
        gallazaRoutingImpl.setAnalysisInProgress(value)
    }

    fun navigateToManualReview(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToManualReview()

    fun analysisResult(): SingleLiveEvent<Event<AnalysisResult>> = documentAnalyzationSliceImpl.analysisResult()

    /**
     * The logged-in response is a single object compared with ==; MFA challenges pick one of three
     * screens: captcha, response code, or code entry for one-time codes, questions, notifications
     * and pass codes. Any other challenge string and any other response type post nothing.
     */
    fun onUrjanetLoginResponse(activity: GallazaMainActivity, response: UrjanetLoginResponse) {
        if (response == UrjanetLoggedIn) {
            continueUrjanetFlow(activity)
        } else if (response is UrjanetMFARequired) {
            when (response.method.challenge) {
                MFAMethodEnum.CAPTCHA.value -> navigateToCaptcha().value = Event(true)
                MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value -> navigateToMfaResponseCode().value = Event(true)
                MFAMethodEnum.ONE_TIME_CODE.value,
                MFAMethodEnum.QUESTION.value,
                MFAMethodEnum.NOTIFICATION.value,
                MFAMethodEnum.PASS_CODE.value -> navigateToMfaCode().value = Event(true)
            }
        }
    }

    fun smartEnginesPath(): SingleLiveEvent<Event<String>> = gallazaFlowCheckingImpl.smartEnginesPath()

    /**
     * The endpoint timer runs around the request and is stopped on both outcomes; on success the
     * internal settings are marked submitted before completion runs, while a failure skips
     * completion and goes to the error handler.
     */
    fun submitPrivacyPolicy(submitPrivacyPolicy: SubmitPrivacyPolicy, completion: () -> Unit) {
        endpointTimerManager.startTimer()
        documentDisposable.add(
            submitPrivacyPolicyUseCase.submit(submitPrivacyPolicy)
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({
                    endpointTimerManager.stopTimer()
                    gallazaInternalSettings.markSubmitted()
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/submit-privacy-policy"
                    )
                    completion()
                }, {
                    endpointTimerManager.stopTimer()
                    handleErrorUseCase.handleError(it)
                })
        )
    }

    /**
     * Timed like submitPrivacyPolicy; success reports through questionnaireSubmitted instead of a
     * completion.
     */
    fun submitQuestionnaire(questionnaireSubmissionModel: QuestionnaireSubmissionModel) {
        endpointTimerManager.startTimer()
        documentDisposable.add(
            submitQuestionnaireUseCase.submitQuestionnaire2(questionnaireSubmissionModel)
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({
                    endpointTimerManager.stopTimer()
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finishedPost - identification/identifications"
                    )
                    questionnaireSubmitted.value = Event(true)
                }, {
                    endpointTimerManager.stopTimer()
                    handleErrorUseCase.handleError(it)
                })
        )
    }

    fun closeSdk() {
        handleOnSDKCloseSliceImpl.closeSdk()
    }

    fun navigateToConfirmation(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToConfirmation()

    /**
     * Delegates to the identification slice, whose liveness use case onInitialDataLoaded assigned.
     */
    fun submitLivenessCheck(
        livenessCheck: LivenessCheck,
        livenessToken: String?,
        attemptCount: Int,
        callback: (EnrollmentResult) -> Unit
    ) {
        identificationUserDetailsSliceImpl.checkLiveliness(livenessCheck, livenessToken, attemptCount, callback)
    }

    fun setBackButtonVisible(value: Boolean?) {
        gallazaUIVisibilityImpl.setBackButtonVisible(value)
    }

    fun analysisEvent(): SingleLiveEvent<Event<DocumentAnalysisEvent>> = documentAnalyzationSliceImpl.analysisEvent()

    fun loadingVisibility(): SingleLiveEvent<Event<Boolean>> = gallazaUIVisibilityImpl.loadingVisibility()

    /**
     * Types are fetched only when the issuing country resolves to something other than
     * Unspecified, the stored result is neither auto- nor manually suspected and its manual status
     * is INACTIVE; otherwise loading succeeds at once with the data already loaded and no types
     * are fetched. For example a result marked manualSuspected posts success straight away.
     */
    fun loadDocumentTypes(partnerInfo: PartnerInfo, countriesList: List<Country>) {
        val result = diProvider.storesProvider().identificationResultStore().result
        if (resolveIssuingCountry(countriesList) != IssuingCountry.Unspecified &&
            !result.suspectedIdentificationStatus.autoSuspected &&
            !result.suspectedIdentificationStatus.manualSuspected &&
            result.manualIdentificationStatus == InternalManualIdentificationStatus.INACTIVE
        ) {
            // With Smart Engines the first country's code selects the file. The type fetch waits for
            // the file callback, so the path event is set before types arrive.
            SmartEnginesCheckJob(this, countriesList.first().countryISO, initialLoadingDataViewModel!!)()
        } else {
            initialLoadingResource.postValue(Resource.success(initialLoadingDataViewModel))
        }
    }

    fun setCameraOverlayVisible(value: Boolean) {
        gallazaUIVisibilityImpl.setCameraOverlayVisible(value)
    }

    fun urjanetRetakeStarted(): SingleLiveEvent<Boolean> = gallazaRoutingImpl.urjanetRetakeStarted()

    fun navigateToLoading(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToLoading()

    /**
     * Replaces the current document after analysis changed it, in this order: the flow controller
     * drops its error, analysis is required again, front step statuses are kept, the screen is
     * set, the store and the steps take the new document, and analysis reports Success before
     * navigate picks the next screen.
     */
    fun updateDocument(updatedDocument: IdentificationFlow) {
        // clearError tolerates a missing flow controller, but the lines after it need one (!!).
        flowController?.clearError()
        storeDocumentAnalyzationData.setAnalysisRequired(true)
        flowController!!.keepFrontStepStatuses()
        flowController!!.setScreen(updatedDocument)
        currentDocumentStore.setCurrentDocument(updatedDocument)
        setSteps(updatedDocument.getCombinedSteps().toMutableList())
        analysisState().value = ProcessResult.Success(updatedDocument)
        // documentUpdated fires only for a document that now needs NFC.
        if (gallazaFlowManager?.isNfcRequired(updatedDocument) == true) {
            documentUpdated.value = Event(true)
        }
        navigate()
    }

    fun navigateToNfcReading(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToNfcReading()

    fun setDocumentAnalysisVisible(value: Boolean?) {
        gallazaRoutingImpl.setDocumentAnalysisVisible(value)
    }

    fun nfcTag(): SingleLiveEvent<Event<Tag>> = nfcFlowSliceImpl.nfcTag()

    fun submitMFAResponse(code: String?, answer: String?, activity: GallazaMainActivity) {
        val authToken = gallazaSettings.authToken
        val response = flowController?.loginResponse
        // The stored login response must be UrjanetMFARequired. The cast throws if it is null or
        // another type. An accepted answer completes the login, so the flow goes on as after
        // UrjanetLoggedIn; a refused one goes to the error handler.
        val requestId = (response as UrjanetMFARequired).method.requestId
        val model = MFASubmissionModel(authToken, code, answer, requestId)
        submitMFAResponseUseCase.submitMfa(model) {
            onUrjanetLoginResponse(activity, UrjanetLoggedIn)
        }
    }

    fun startAnalysisIfNeeded() {
        // isAnalysisSkipped is nullable; only an explicit false starts analysis, so null leaves it
        // off.
        if (isAnalysisSkipped() == false) {
            documentAnalyzationSliceImpl.startDocumentAnalysis()
        }
    }

    fun storeAnswers(
        section: String,
        imageFileAnswerKeys: List<String>,
        answers: Map<String, Map<String, QuestionnaireAnswer?>>
    ) {
        // The store keeps the whole section. For example answers keyed q1 and photo1 with
        // imageFileAnswerKeys [photo1]: the store gets both, the internal settings only q1.
        storeUserDetailsDetails.getQuestionnaireAnswers()[section] = answers
        // Image answers are kept out of the internal settings copy
        gallazaInternalSettings.questionnaireAnswers[section] =
            answers.filter { !imageFileAnswerKeys.contains(it.key) }.toMutableMap()
    }

    fun markFlow() {
        isFlowMarked = true
    }

    fun navigateToDocumentUpload(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToDocumentUpload()

    /**
     * setValue, so callers must be on the main thread, as fetchDocumentTypes is when it calls
     * this.
     */
    fun setDocumentTypes(documentTypes: List<IdentificationFlow>) {
        this.documentTypes.value = documentTypes
    }

    fun storeAllAnswers(
        imageFileAnswerKeys: List<String>,
        answers: Map<String, Map<String, Map<String, QuestionnaireAnswer?>>>
    ) {
        // The store gets every section whole; the internal settings get each section without its
        // image answer keys, as in storeAnswers, and replace what they held before.
        storeUserDetailsDetails.setQuestionnaireAnswers(answers)
        gallazaInternalSettings.questionnaireAnswers = (
            answers.mapValues { section ->
                section.value.filter { !imageFileAnswerKeys.contains(it.key) }.toMutableMap()
            }
        ).toMutableMap()
    }

    fun screenState(): SingleLiveEvent<ScreenState> = gallazaUIVisibilityImpl.screenState()

    /**
     * completion runs whether the cancel request succeeds or fails; only the log line differs. The
     * request is in sessionDisposable, so onCleared can drop it before completion runs.
     */
    fun cancelIdentification(completion: () -> Unit) {
        gallazaInternalLoggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/cancel"
        )
        val request = AuthTokenRequest(gallazaSettings.authToken)
        sessionDisposable.add(
            diProvider.cancelIdentificationApi().cancelIdentification(request)
                .subscribeOn(diProvider.schedulerProvider().io)
                .retrySingle(false)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/cancel"
                    )
                    completion()
                }, {
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "failed - identification/cancel"
                    )
                    completion()
                })
        )
    }

    /**
     * Needs the session config for the scan reference; the questionnaire is paired with the local
     * country list before the result moves to main.
     */
    fun fetchQuestionnaire() {
        documentDisposable.add(
            fetchQuestionnaireUseCase.fetchQuestionnaire2(gallazaFlowManager!!.getPartnerInfo().scanRef)
                .flatMap { questionnaire ->
                    Single.just(Pair(questionnaire, getLocalCountryListUseCase.getCountries()))
                }
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({ pair ->
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/identifications"
                    )
                    // When the partner requires provider selection the loading flag stays on until
                    // fetchProviders clears it; otherwise it is cleared here.
                    questionnaire.value = pair
                    if (gallazaFlowManager!!.getPartnerInfo().providerSelectionRequired) {
                        fetchProviders()
                    } else {
                        loadingStateEvent().value = Event(false)
                    }
                }, {
                    handleErrorUseCase.handleError(it)
                })
        )
    }

    fun navigateToSuccess(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToSuccess()

    fun helpButtonVisibility(): SingleLiveEvent<Event<Boolean>> = gallazaUIVisibilityImpl.helpButtonVisibility()

    /**
     * Launched on the Main scope, so onCleared's job cancel cancels it; the callback receives
     * whatever preparePhotoForFaceJob passes on.
     */
    fun processBitmap(bitmap: BitmapSource, callback: (String) -> Unit) {
        scope.launch {
            preparePhotoForFaceJob(bitmap) { callback(it) }
        }
    }

    fun setFaceCaptured(value: Boolean) {
        gallazaRoutingImpl.setFaceCaptured(true)
    }

    fun sdkClosedEvent(): SingleLiveEvent<*> = handleOnSDKCloseSliceImpl.sdkClosedEvent()

    fun setFlowStarted(value: Boolean) {
        gallazaRoutingImpl.setFlowStarted(true)
        gallazaFlowCheckingImpl.flowStarted = true
    }

    fun navigateToResults(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToResults()

    fun instructionData(): SingleLiveEvent<InstructionData> = identificationUserDetailsSliceImpl.instructionData()

    fun screenStateLiveData(): MutableLiveData<ScreenState> = gallazaUIVisibilityImpl.screenStateLiveData()

    fun navigateToQuestionnaire(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToQuestionnaire()

    fun languageButtonVisibility(): SingleLiveEvent<Event<Boolean>> = gallazaUIVisibilityImpl.languageButtonVisibility()

    fun errorLiveData(): MutableLiveData<*> = observeGallazaErrorSliceImpl.errorLiveData()

    fun navigateToFaceAuthentication(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToFaceAuthentication()

    /**
     * Second setup stage: builds everything that needs the partner info, the countries or the
     * session config. Later assignments read earlier ones, so the order of the lines matters.
     */
    fun onInitialDataLoaded(initialLoadingDataViewModel: InitialLoadingState) {
        LogRegistry.InstanceProvider.getInstance().setVersionInfo(SdkVersionManager.versionAndFlavor)
        val settings = gallazaSettings
        val partnerInfo = initialLoadingDataViewModel.partnerInfo
        var locale = partnerInfo.locale
        // A locale the user already chose wins; without one the partner's locale is copied into
        // the settings, even when it is null. For example selected null and partner "de" leaves
        // "de" in the settings and fires localeSelected; both null fire nothing.
        if (settings.selectedLocale != null) {
            locale = settings.selectedLocale!!
        } else {
            settings.selectedLocale = partnerInfo.locale
        }
        if (locale != null) {
            localeSelected().value = Event(true)
        }
        // Stored before the session setup, since loadDocumentTypes and fetchDocumentTypes read
        // this field later.
        this.initialLoadingDataViewModel = initialLoadingDataViewModel
        val loadedPartnerInfo = initialLoadingDataViewModel.partnerInfo
        val currentSettings = gallazaSettings
        val countriesList = initialLoadingDataViewModel.countryList
        gallazaInternalLoggingHandler.setPartnerInfo(loadedPartnerInfo)
        // When a last opened fragment is recorded, its name is logged under the error tag.
        if (gallazaInternalLoggingHandler.getLastOpenedFragment() != null) {
            gallazaInternalLoggingHandler.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                gallazaInternalLoggingHandler.getLastOpenedFragment()!!
            )
        }
        // initConfig must run before getConfig is read below, where its result is taken with !!.
        diProvider.flowSetup().initConfig(currentSettings, loadedPartnerInfo, countriesList, storeUserDetailsDetails)
        photoUploadSliceImpl.prepareDataForUploadingUseCase = diProvider.prepareDataForUploadingUseCase()
        // flowController must be set before the steps manager and the photosHolder lazy are built
        // further down, since both use it with !!.
        flowController = diProvider.flowController()
        flowController?.setLoggingHandler(gallazaInternalLoggingHandler)
        resultsStoreUseCase = diProvider.resultsStoreUseCase()
        resultsHandlerUseCase = diProvider.resultsHandlerUseCase()
        // Both the observer made in initialize and the config from initConfig must exist here.
        flowManagerObserver!!.setSession(diProvider.flowSetup().getConfig()!!)
        photoUploadSliceImpl.uploadPdfUseCase = diProvider.uploadPdfUseCase()
        // startSession needs this use case in the session slice.
        startSessionSliceImpl.startSessionUseCase = diProvider.startSessionUseCase()
        setDocumentTypeToAPIUseCase = diProvider.setDocumentTypeToAPIUseCase()
        setIssuingCountryToAPIUseCase = diProvider.setIssuingCountryToAPIUseCase()
        sessionConfigUseCase = diProvider.sessionConfigUseCase()
        sessionDetailsUseCase = diProvider.sessionDetailsUseCase()
        // submitLivenessCheck depends on this assignment.
        identificationUserDetailsSliceImpl.checkLivelinessUseCase = diProvider.checkLivelinessUseCase()
        storeDocumentAnalyzationData = diProvider.storeDocumentAnalyzationData()
        // A new login use case on each call of this method.
        urjanetLoginUseCase = UrjanetLoginUseCase()
        // Must stay above the photo upload listener line, where photosHolder is usually read for
        // the first time; read while gallazaFlowManager is null, the lazy would keep null for
        // good.
        gallazaFlowManager = diProvider.flowSetup().getConfig()
        // Initial analysis and after-initial analysis come from two provider methods; onPhotoTaken
        // casts the second to DocumentAnalysisInteractor.
        documentAnalyzationSliceImpl.getDocumentAnalysisInitiallyUseCase = diProvider.documentAnalysisUseCase()
        documentAnalyzationSliceImpl.analysisUseCase =
            diProvider.getDocumentAnalysisAfterInitialUseCase()
        handleOnSDKCloseSliceImpl.closeSessionUseCase = diProvider.closeSessionUseCase()
        // stepsHandler and stepsNavigator, like the other lateinit fields assigned here, stay
        // unset until this method has run.
        stepsHandler = diProvider.stepsHandler()
        stepsNavigator = diProvider.stepsNavigator()
        handleCameraSessionBackActionUseCase = diProvider.handleCameraSessionBackActionUseCase()
        cameraConfigUseCase = diProvider.cameraConfigUseCase()
        nfcAvailabilityUseCase = diProvider.nfcAvailabilityUseCase()
        nfcSettingsUseCase = diProvider.nfcSettingsUseCase()
        flowProgressUseCase = diProvider.flowProgressUseCase()
        providerSelectionUseCase = diProvider.providerSelectionUseCase()
        // The MFA, questionnaire and privacy-policy use cases are set only here, so
        // submitMFAResponse, fetchQuestionnaire, submitQuestionnaire and submitPrivacyPolicy need
        // the loaded data.
        submitMFAResponseUseCase = diProvider.submitMFAResponseUseCase()
        fetchQuestionnaireUseCase = diProvider.fetchQuestionnaireUseCase()
        submitQuestionnaireUseCase = diProvider.submitQuestionnaireUseCase()
        submitPrivacyPolicyUseCase = diProvider.submitPrivacyPolicyUseCase()
        faceDetectionUseCase.setPartnerInfoSource(gallazaFlowManager)
        // The listener is set only when photosHolder exists; the analytics provider's result is
        // cast to StepFinishedHandler.
        photoUploadSliceImpl.photoUploadListener = photosHolder?.let { AnalyticsProvider(diProvider.locator)() as StepFinishedHandler }
        // A predefined issuing country is reported to the host controller and resets the flow
        // controller's state; Unspecified leaves both alone.
        when (val countrySelection = resolveIssuingCountry(countriesList)) {
            is IssuingCountry.IssuingCountryPredefined -> {
                GallazaUserFlowController.onIssuingCountrySelected(countrySelection.country.countryISO)
                flowController?.resetState()
            }
            IssuingCountry.Unspecified -> Unit
        }
        // This needs gallazaFlowManager and flowController to have been assigned earlier in this
        // method.
        identificationUserDetailsSliceImpl.getCurrentDocumentStepsManager =
            DocumentStepMapper(currentSettings, gallazaFlowManager!!, flowController!!)
        // The identification slice gets the session config, document store, analysis data and
        // internal settings it drives the steps with.
        identificationUserDetailsSliceImpl.initialize(
            gallazaFlowManager!!,
            currentDocumentStore,
            storeDocumentAnalyzationData,
            gallazaInternalSettings
        )
        // setValue, so this method must run on the main thread.
        countries.value = initialLoadingDataViewModel.countryList
        // When isLivenessSdkIntegrated is false for the partner info, a marker string goes into
        // the error store; nothing is shown from here.
        if (!livenessCheckSliceImpl.isLivenessSdkIntegrated(loadedPartnerInfo)) {
            gallazaErrorUiUseCase.errorStore.errorStore = "LIVENESS_SDK_NOT_INTEGRATED"
        }
    }

    fun navigateToLiveness(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToLiveness()

    fun navigateToSuspectedResults(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToSuspectedResults()

    fun showGallazaError(gallazaError: GallazaError) {
        observeGallazaErrorSliceImpl.showGallazaError(gallazaError)
    }

    fun markSession() {
        isSessionMarked = true
    }

    fun navigateToStepsOverview(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToStepsOverview()

    override fun urjanetLoginResponse(): SingleLiveEvent<Event<UrjanetLoginResponse>> =
        gallazaRoutingImpl.urjanetLoginResponse()

    /**
     * A new capture session and recording tracker come with each selection, and the document is
     * made current before the type is sent. onDocumentTypeSet runs only after the API accepted the
     * type, or at once for a retake, so the steps and cached zips are reset for the document
     * already current.
     */
    fun selectDocument(document: IdentificationFlow) {
        gallazaFlowManager!!.selectedDocumentType = document.documentTypeData.documentType
        documentSession = DocumentCaptureSession()
        recordingTracker = RecordingTracker()
        val onDocumentTypeSet = {
            setSteps(currentDocumentStore.getCurrentDocument()!!.getOriginalSteps())
            for (step in Step.values()) {
                // Deletes the cached zip of every Step value, not only this document's steps.
                internalStorageManager.deleteCachedZip(step.name)
            }
            resetSteps()
            // Then the document's first step starts, and the flow goes on to its first screen
            // (confirmation, camera or ID check).
            identificationUserDetailsSliceImpl.onStepFinished()
            identificationUserDetailsSliceImpl.startFlow()
        }
        currentDocumentStore.setCurrentDocument(document)
        val typeInfo = currentDocumentStore.getCurrentDocument()!!.documentTypeData
        // A known document uses its type's enum name, an unknown one the name carried in its
        // state; for example DocumentNameUnknown with documentName "X" sends "X".
        val documentTypeName = when (typeInfo.documentState) {
            is DocumentState.DocumentNameKnown -> currentDocumentStore.getCurrentDocument()!!.documentTypeData.documentType.name
            is DocumentState.DocumentNameUnknown -> (typeInfo.documentState as DocumentState.DocumentNameUnknown).documentName
        }
        // The auth token comes from the controller's settings, not from this.gallazaSettings.
        val request = DocumentTypeRequest(GallazaController.getInstance().settings.authToken, documentTypeName)
        // A retake skips the API call and completes the selection locally. Otherwise
        // the session start and onDocumentTypeSet wait for the request to succeed.
        if (identificationUserDetailsSliceImpl.isRetakeFlow()) {
            // A retake navigates to the document and pauses the session itself, as
            // completeDocumentSelection does on the API path.
            flowController!!.navigateTo(document)
            flowController!!.pauseSession()
            onDocumentTypeSet()
        } else {
            // The session of the chosen document starts once the API has it, as a retake's does.
            setDocumentTypeToAPIUseCase.setDocumentType(document, request, sessionDisposable) { flowController!!.navigateTo(document); completeDocumentSelection(); onDocumentTypeSet() }
        }
    }

    fun gallazaError(): SingleLiveEvent<GallazaError> = observeGallazaErrorSliceImpl.gallazaError()

    fun navigateToPreviousScreen(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToPreviousScreen()

    /**
     * null reaches the routing slice as null but leaves the checking flag false, since only value
     * == true sets it.
     */
    fun setFlowFinished(value: Boolean?) {
        gallazaRoutingImpl.setFlowFinished(value)
        gallazaFlowCheckingImpl.flowFinished = value == true
    }

    fun loadingState(): SingleLiveEvent<LoadingState> = gallazaUIVisibilityImpl.loadingState()

    fun navigateToDocumentFeedback(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToDocumentFeedback()

    fun selectedFileUri(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.selectedFileUri()

    fun setCurrentScreen(screen: String?) {
        gallazaRoutingImpl.setCurrentScreen(screen)
    }

    fun navigateToAdditionalDocuments(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToAdditionalDocuments()

    fun navigateToProviderLogin(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToProviderLogin()

    fun setSteps(steps: List<IdentificationStep>) {
        identificationUserDetailsSliceImpl.setSteps(steps)
    }

    fun resetRouting() {
        gallazaRoutingImpl.resetRouting()
    }

    /**
     * Needs the session slice's startSessionUseCase, which onInitialDataLoaded sets.
     */
    fun startSession(callback: () -> Unit) {
        startSessionSliceImpl.startSession(callback)
    }

    fun navigateToVideoRecording(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToVideoRecording()

    fun setInstructionsShown(value: Boolean) {
        gallazaRoutingImpl.setInstructionsShown(true)
    }

    fun loadingStateLiveData(): MutableLiveData<LoadingState> = gallazaUIVisibilityImpl.loadingStateLiveData()

    fun toolbarTitle(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.toolbarTitle()

    /**
     * null when no document is current.
     */
    fun getCurrentStep(): String? = currentDocumentStore.getCurrentDocument()?.getCurrentStepName()

    fun isFlowStarted(): Boolean = gallazaFlowCheckingImpl.isFlowStarted()

    /**
     * clear, not dispose, so the document disposable takes new work afterwards; a retake then
     * reopens the retake camera, and photos held by the flow controller are dropped.
     */
    fun clearDocumentFlow() {
        documentDisposable.clear()
        if (identificationUserDetailsSliceImpl.isRetakeFlow()) {
            navigateToRetakeCamera().value = Event(true)
        }
        flowController?.clearPhotos()
    }

    fun navigateToLanguageSelection(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToLanguageSelection()

    fun navigateToCaptcha(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToCaptcha()

    fun uploadedPhotoPath(): SingleLiveEvent<Event<String>> = photoUploadSliceImpl.uploadedPhotoPath()

    fun setUploadInProgress(value: Boolean) {
        gallazaUIVisibilityImpl.setUploadInProgress(value)
    }

    fun closeButtonEnabled(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.closeButtonEnabled()

    fun analysisInProgress(): SingleLiveEvent<Event<Boolean>> = documentAnalyzationSliceImpl.analysisInProgress()

    fun navigateToNfcInstructions(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToNfcInstructions()

    fun navigateToNfcOptional(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToNfcOptional()

    fun appInBackground(): MutableLiveData<Boolean> = observeAppInBackgroundSliceImpl.appInBackground()

    fun navigateToUrjanetRetake(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToUrjanetRetake()

    fun navigateToMfaCode(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToMfaCode()

    fun progressValue(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.progressValue()

    fun nfcKeyValues(): SingleLiveEvent<Event<NFCReadingKeyValuesModel>> = nfcFlowSliceImpl.nfcKeyValues()

    fun clearNavigation() {
        gallazaRoutingImpl.clearNavigation()
    }

    fun userDetails(): SingleLiveEvent<*> = identificationUserDetailsSliceImpl.steps

    fun setHelpButtonVisible(value: Boolean?) {
        gallazaUIVisibilityImpl.setHelpButtonVisible(value)
    }

    fun navigateToNextDocumentSide(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToNextDocumentSide()

    fun cameraOverlayVisibility(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.cameraOverlayVisibility()

    fun navigateToMfaResponseCode(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToMfaResponseCode()

    fun setFaceStepRequired(value: Boolean) {
        gallazaRoutingImpl.setFaceStepRequired(value)
    }

    fun setNfcStepCompleted(value: Boolean) {
        gallazaRoutingImpl.setNfcStepCompleted(value)
    }

    /**
     * Assumes initialize ran, since diProvider and internalStorageManager are lateinit. The
     * observer goes first, then every disposable, the error slice's and the DI provider's
     * included, is disposed before the SDK directory is deleted and the coroutines are cancelled.
     */
    override fun onCleared() {
        initialLoader?.getInitialLoadingStateLiveData()?.removeObserver(initialDataObserver)
        moduleDisposable.dispose()
        documentDisposable.dispose()
        sessionDisposable.dispose()
        auxiliaryDisposable.dispose()
        sharedDisposable.dispose()
        observeGallazaErrorSliceImpl.disposables.dispose()
        diProvider.diDisposable().dispose()
        super.onCleared()
        internalStorageManager.deleteSdkDir()
        // Children are cancelled one by one before the job itself.
        job.children.forEach { it.cancel() }
        job.cancel()
    }

    /**
     * Needs the analysis data from onInitialDataLoaded; capture stops when a flow controller
     * exists, analysis is required again, the analysis view hides and the state goes back to Idle.
     */
    fun resetAnalysis() {
        flowController?.stopCapture()
        storeDocumentAnalyzationData.setAnalysisRequired(true)
        setDocumentAnalysisVisible(false)
        analysisState().value = ProcessResult.Idle
    }

    fun isFlowFinished(): Boolean = gallazaFlowCheckingImpl.isFlowFinished()

    fun sessionStarted(): SingleLiveEvent<Event<Boolean>> = startSessionSliceImpl.sessionStarted()

    fun loadingStateEvent(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.loadingStateEvent()

    /**
     * The device language is used unless a locale was selected; for example device "en" with
     * selected "lt" asks for "lt". A current document (!!) and the steps manager from
     * onInitialDataLoaded are required.
     */
    fun getInstructionData(): InstructionData {
        var language: String = Locale.getDefault().language
        val selectedLocale = gallazaSettings.selectedLocale
        if (selectedLocale != null) {
            language = selectedLocale
        }
        val stepsManager = getCurrentDocumentStepsManager
        val step = currentDocumentStore.getCurrentDocument()!!.getCurrentStepName()
        val documentType = currentDocumentStore.getCurrentDocument()!!.documentTypeData.documentType
        return stepsManager.buildStepState(step, documentType, language)
    }

    /**
     * An observable, so each key-value set it emits is posted as its own Event; the request goes
     * through retryObservable before NfcKeyValuesMapper and lives in sessionDisposable.
     */
    fun fetchNfcKeyValues() {
        sessionDisposable.add(
            getNFCKeyValuesUseCase.observeKeyValues(gallazaSettings.authToken)
                .retryObservable(5L)
                .map(NfcKeyValuesMapper)
                .subscribeOn(diProvider.schedulerProvider().io)
                .observeOn(diProvider.schedulerProvider().main)
                .subscribe({ keyValues ->
                    gallazaInternalLoggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - nfc/init"
                    )
                    nfcKeyValues().value = Event(keyValues)
                }, {
                    handleErrorUseCase.handleError(it)
                })
        )
    }

    fun actionButtonVisibility(): SingleLiveEvent<*> = gallazaUIVisibilityImpl.actionButtonVisibility()

    fun navigateToFaceStep(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToFaceStep()

    fun navigateToWaitingScreen(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToWaitingScreen()

    fun resetSteps() {
        identificationUserDetailsSliceImpl.resetSteps()
    }

    fun issuingCountrySelection(): IssuingCountry = identificationUserDetailsSliceImpl.issuingCountrySelection()

    fun appStateEvent(): EventLiveData = observeAppInBackgroundSliceImpl.appStateEvent()

    fun navigateToPartnerScreen(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToPartnerScreen()

    /**
     * A retake never shows instructions; otherwise the requested type is returned unchanged.
     */
    fun getInstructionType(instructionEnum: InstructionEnum): InstructionEnum {
        return if (identificationUserDetailsSliceImpl.isRetakeFlow()) InstructionEnum.INSTRUCTION_NOT_NEEDED else instructionEnum
    }

    fun setLanguageButtonVisible(value: Boolean?) {
        gallazaUIVisibilityImpl.setLanguageButtonVisible(value)
    }

    fun isSettingsValid(): Boolean = gallazaSettingsCheckingImpl.isSettingsValid()

    fun navigateToSessionExpired(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToSessionExpired()

    fun getRetakeSteps(retakeSteps: RetakeSteps): ArrayList<*> =
        identificationResultsHandlerSliceImpl.mapRetakeSteps(retakeSteps)

    fun documentStepsCompleted(): MutableLiveData<Boolean> = gallazaRoutingImpl.documentStepsCompleted

    fun setDocumentStepsCompleted(value: Boolean) {
        gallazaRoutingImpl.setDocumentStepsCompleted(value)
    }

    fun navigateToFileUpload(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToFileUpload()

    /**
     * The store's section wins when it has keys, then the internal settings' section, else a new
     * empty map. For example an empty store section with q1 saved in the settings returns the
     * saved section; a null section looks up the null key in both.
     */
    fun getSectionAnswers(section: String?): Map<String, Map<String, QuestionnaireAnswer?>> {
        val storedAnswers = storeUserDetailsDetails.getQuestionnaireAnswers()
        val savedAnswers = gallazaInternalSettings.questionnaireAnswers
        return if (!storedAnswers[section]?.keys.isNullOrEmpty()) {
            storedAnswers[section] ?: LinkedHashMap()
        } else if (!savedAnswers[section]?.keys.isNullOrEmpty()) {
            savedAnswers[section] ?: LinkedHashMap()
        } else {
            LinkedHashMap()
        }
    }

    fun nfcFlowState(): SingleLiveEvent<*> = nfcFlowSliceImpl.nfcFlowState()

    /**
     * A null country sends nothing. On success the host hears the country code, a pending country
     * callback runs, and the country's document types are fetched, after which
     * SetFirstDocumentTypeAction runs instead of the loading success; the fetch's own call to
     * onIssuingCountryResult then finds no callback left.
     */
    fun setIssuingCountry(country: Country?) {
        if (country != null) {
            val countryCode = country.countryISO
            val request = CountrySetRequest(countryCode, gallazaSettings.authToken)
            setIssuingCountryToAPIUseCase.setIssuingCountry(request, sessionDisposable) {
                GallazaUserFlowController.onIssuingCountrySelected(countryCode)
                onIssuingCountryResult()
                // The document types offered for that country come next, then the documents step.
                fetchDocumentTypes(initialLoadingDataViewModel) { SetFirstDocumentTypeAction(this).execute() }
            }
        }
    }

    fun isAnalysisSkipped(): Boolean? = identificationUserDetailsSliceImpl.isAnalysisSkipped()

    fun customWaitingFragmentEvent(): SingleLiveEvent<Event<CustomWaitingFragment>> =
        gallazaRoutingImpl.customWaitingFragmentEvent()

    /**
     * The store's map is returned as it is when it has any section; otherwise the internal
     * settings' answers, or a new empty map when those are empty too.
     */
    fun getAllAnswers(): Map<String, Map<String, Map<String, QuestionnaireAnswer?>>> {
        var answers = storeUserDetailsDetails.getQuestionnaireAnswers()
        val savedAnswers = gallazaInternalSettings.questionnaireAnswers
        if (answers.keys.isEmpty()) {
            answers = if (!savedAnswers.keys.isEmpty()) savedAnswers else LinkedHashMap()
        }
        return answers
    }

    /**
     * Only a RETAKE flow can be a retake; a null session config or any other flow type is REGULAR.
     * A retake whose current document has exactly one combined step, the provider-login step, only
     * needs the login: steps [login] give RETAKE_ONLY_LOGIN, steps [front, login] give RETAKE.
     */
    fun getUrjanetFlowType(): UrjanetFlowTypeEnum {
        return when (gallazaFlowManager?.getFlowType()) {
            GallazaFlowType.RETAKE -> {
                if (currentDocumentStore.getCurrentDocument()!!.getCombinedSteps().size == 1) {
                    val urjanetStep = currentDocumentStore.getCurrentDocument()!!.getCombinedSteps()
                        .firstOrNull { it.name == Step.URJANET.jsonName }
                    if (urjanetStep != null) {
                        return UrjanetFlowTypeEnum.RETAKE_ONLY_LOGIN
                    }
                }
                UrjanetFlowTypeEnum.RETAKE
            }
            else -> UrjanetFlowTypeEnum.REGULAR
        }
    }

    fun isRetakeFlow(): Boolean = identificationUserDetailsSliceImpl.isRetakeFlow()

    fun sydeVioEvent(): SingleLiveEvent<Event<DocumentCaptureState>> =
        identificationUserDetailsSliceImpl.sydeVioEvent()

    fun navigateToAddressVerification(): SingleLiveEvent<Event<Boolean>> = gallazaRoutingImpl.navigateToAddressVerification()

    /** The screens' name for the SDK's internal logging handler. */
    val loggingHandler: GallazaInternalLoggingHandlerUseCase
        get() = gallazaInternalLoggingHandler

    /** Posted when a capture screen asks for the camera permission again. */
    val permissionsRequestEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The run's flow state once the initial data has loaded; null before. */
    val session: IdentificationUserDetailsService?
        get() = gallazaFlowManager

    /** The results screens' name for the session. */
    fun getSessionConfig(): IdentificationUserDetailsService? = gallazaFlowManager

    /** The screens' names for the run's settings and user-details store. */
    val sdkSettings: GallazaSettingsV2
        get() = gallazaSettings

    val storeUserDetails: StoreUserDetails
        get() = storeUserDetailsDetails

    /** Work the screens start for the run; disposed in onCleared. */
    fun compositeDisposable(): CompositeDisposable = sharedDisposable

    /**
     * Another name for showGallazaError.
     */
    fun showError(gallazaError: GallazaError) {
        showGallazaError(gallazaError)
    }

    /**
     * Returns the routing slice's field itself, a MutableLiveData rather than the SingleLiveEvent
     * the other navigation getters return.
     */
    fun navigateToProviderSelection(): MutableLiveData<Event<Boolean>> = gallazaRoutingImpl.providerSelectionScreen

    /** Manual review outcome screens: set when the manual status turns APPROVED / FAILED. */
    val approvedLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val failedLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Event(true) when the network is lost, Event(false) when it is back. */
    private val internetConnectionLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun getInternetConnectionLiveData(): MutableLiveData<Event<Boolean>> = internetConnectionLiveData

    /** The activity's "no connection" and "connection switching" cards. */
    val primaryLoaderLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val secondaryLoaderLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** True shows the custom-views-not-allowed dialog / the login-error dialog. */
    val customViewWarningLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val firstDialogLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The manual review results the results screens show; it gets the session in onInitialDataLoaded. */
    internal val identificationResultSource: IdentificationResultSource?
        get() = flowManagerObserver

    /** Set by the endpoint timer when a request takes longer than its ten seconds. */
    val timeoutLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The analysis results as the interactor posts them; the activity applies each one once. */
    fun getDocumentResult(): MutableLiveData<Event<ProcessResult>> = documentAnalyzationSliceImpl.analyzationState

    /** Photo validation of the regular upload: its state and its failure, as the photo dialog shows them. */
    val validationStateLiveData: MediatorLiveData<ValidationState> = MediatorLiveData()
    val failureStateLiveData: MediatorLiveData<ValidationFailureState?> = MediatorLiveData()

    /** What the upload posts; the activity feeds it into the two LiveData above. */
    val validationStateSource: MutableLiveData<ValidationState> = MutableLiveData()
    val failureStateSource: MutableLiveData<ValidationFailureState?> = MutableLiveData()

    /**
     * Returns the mediator the photo dialog observes, not validationStateSource.
     */
    fun getValidationState(): MutableLiveData<ValidationState> = validationStateLiveData

    fun getValidationFailure(): MutableLiveData<ValidationFailureState?> = failureStateLiveData

    /** Set when the NFC reading runs out of time; the reading screen then shows the timeout screen. */
    private val nfcTimeoutEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun nfcTimeoutEvent(): MutableLiveData<Event<Boolean>> = nfcTimeoutEvent

    /** The current document asks for the face only, with no document side to shoot. */
    fun isFaceOnlyFlow(): Boolean =
        currentDocumentStore.getCurrentDocument()?.getCombinedSteps()?.all { it.name == Step.FACE.jsonName } == true

    /** Where back goes from a capture screen, for the run's current session. */
    val backActionResolver: camera.upload.BackActionResolver
        get() = FlowControllerProvider(diProvider.locator)() as camera.upload.BackActionResolver

    /** Whether the screens show the language button (face auth or identification settings). */
    fun isLanguageSelectionEnabled(): Boolean = gallazaSettingsCheckingImpl.isLanguageSelectionNeeded2()

    /** Back pressed on the provider-login / MFA screens. */
    val backPressedEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The partner shows instructions before the capture screens. */
    val isInstructionsShown: Boolean
        get() = gallazaFlowManager?.getPartnerInfo()?.showInstruction == true

    /** Launches the gallery / PDF pickers; the activity posts the picked file's uri to uriResults. */
    private val documentPicker: DocumentPicker = DocumentPicker()

    fun getDocumentPicker(): DocumentPicker? = documentPicker

    /** The current step's UI model (titles, frame ratio, instruction) that the capture screens draw. */
    val currentStepLiveData: MutableLiveData<CurrentStepUIViewModel>
        get() = identificationUserDetailsSliceImpl.stepsData

    /** The current capture step, posted each time a step finishes. */
    val stepState: MutableLiveData<IdentificationStep>
        get() = identificationUserDetailsSliceImpl.steps

    /** The capture screen's close request. */
    val closeEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** True while the last picked file could not be used (null uri, wrong format or too large). */
    val uploadErrorLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * setValue, so this needs the main thread.
     */
    fun setUploadError(hasError: Boolean) {
        uploadErrorLiveData.value = hasError
    }

    /** True once the activity result of a picker (request codes 101-104) has been handled. */
    var isResultHandled: Boolean = false
        private set

    fun setResultHandled(handled: Boolean) {
        isResultHandled = handled
    }

    /** True asks the results screen to go to the retake steps; reset to null once handled. */
    private val navigateToRetakeEvent: MutableLiveData<Boolean?> = MutableLiveData()

    fun getNavigateToRetakeEvent(): MutableLiveData<Boolean?> = navigateToRetakeEvent

    /** Hands the run's final result to the host: stores it, then sends the callbacks. */
    fun postResult(authenticationResultResponse: AuthenticationResultResponseInternal) {
        setAuthenticationResult(authenticationResultResponse)
        callbacksHandlingUseCase.sendCallbacks()
    }

    /** After a language is picked outside face authentication: the identification flow goes on. */
    fun continueFlow() {
        localeSelected().value = Event(true)
        // The language list closes over the screen it was opened on.
        navigateToLanguageSelection().value = Event(false)
    }

    /** The provider login ended with USER_ERROR after a DENIED result. */
    val userErrorEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Provider (Urjanet) login with the user's credentials, polling MFA as needed; needs the flow controller. */
    val checkProviderCredentialsUseCase: ProviderLogin by lazy {
        // flowController!! here only checks that the flow controller exists; the login manager
        // comes from the locator. A read before onInitialDataLoaded throws, and since a failed
        // lazy initializer is not cached, a later read tries again.
        flowController!!.let { CaptureFlowProvider(diProvider.locator)() as UrjanetLoginManager }
    }

    /** Logs in again with the credentials saved by the last attempt. */
    fun loginWithoutMfa(activity: GallazaMainActivity) {
        // Needs credentials saved by an earlier login attempt (!!).
        checkProviderCredentialsUseCase.loginWithStatus(activity, storeUserDetailsDetails.getCredentials()!!, false)
    }

    /** Reports a failed or impossible NFC reading to the server. */
    internal val nfcReadingFailedUseCase by lazy {
        // Built from the locator on first use and cast to NfcReadingFailureReporter;
        // setNFCReadingFailedUseCase below returns this same instance.
        SelfieProvider(diProvider.locator)() as NfcReadingFailureReporter
    }

    internal val setNFCReadingFailedUseCase
        get() = nfcReadingFailedUseCase

    /** Uploads the data groups read from the chip. */
    internal val sendNFCDataGroupsUseCase by lazy {
        // Built from the locator on first use and cast to NfcDataSender, so a read before
        // initialize fails on diProvider.
        CaptureServiceProvider(diProvider.locator)() as NfcDataSender
    }

    /** Marks the callbacks result as suspected. */
    val updateIdentificationWithSuspectedStatus: IdentificationAction by lazy {
        // Built with the DI provider's callbacks repository on first use.
        SuspectedStatusReporter(diProvider.callbacksRepository())
    }

    /** The approved result has been on screen long enough. */
    val resultDisplayedEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The screen the language selection or the additional support was opened from. */
    var currentFragmentTag: String? = null
        private set

    fun setCurrentFragmentTag(tag: String?) {
        currentFragmentTag = tag
    }

    /** Results screen flags: liveness passed on the retake; the screen was left during a retake. */
    var isValidationPassed: Boolean = false
        private set
    var isRetakeInProgress: Boolean = false
        private set

    fun setValidationPassed(passed: Boolean) {
        isValidationPassed = passed
    }

    fun setRetakeInProgress(inProgress: Boolean) {
        isRetakeInProgress = inProgress
    }

    /** Done restarts the session from its first view. */
    private val flowState: MutableLiveData<Event<FlowState>> = MutableLiveData()

    fun getFlowState(): MutableLiveData<Event<FlowState>> = flowState

    /** Whether a JalvoLia liveness session is on screen, and when it ends. */
    val jalvoLiaSessionState: JalvoLiaSessionState = JalvoLiaSessionState()

    /** The step name to shoot again, posted before a retake. */
    val retakeStepEvent: MutableLiveData<Event<String>> = MutableLiveData()

    /** False closes the face photo result. */
    fun setSessionActive(active: Boolean) {
        // Posts to the same face camera route as setFaceResultVisible.
        navigateToFaceCamera().value = Event(active)
    }

    /** True while face capture must ignore detection results. */
    private val captureBlockedEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun captureBlockedEvent(): MutableLiveData<Event<Boolean>> = captureBlockedEvent

    fun setCaptureLocked(locked: Boolean) {
        captureBlockedEvent.value = Event(locked)
    }

    /** Face camera and photo result flags. */
    var isFaceAnalysisEnabled: Boolean = false
    var isCameraActive: Boolean = false
    var isCaptureRunning: Boolean = false
    var isCaptureEnabled: Boolean = false
        private set
    var isCaptureVisible: Boolean = false
        private set
    var isRetakeStarted: Boolean = false
        private set

    fun setCaptureEnabled(enabled: Boolean) {
        isCaptureEnabled = enabled
    }

    fun setCaptureVisible(visible: Boolean) {
        isCaptureVisible = visible
    }

    fun setRetakeStarted(started: Boolean) {
        isRetakeStarted = started
    }

    /** Shows or hides the captured photo on the result screens. */
    val visibilityLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    /** The picked gallery image. */
    fun getImageUriLiveData(): SingleLiveEvent<Uri?> = gallazaUIVisibilityImpl.selectedFileUri()

    /** Gallery upload and crop screen flags. */
    var isNavigationEnabled: Boolean = true
        private set
    var isPickingFile: Boolean = false
        private set
    var isOpenFaceCapture: Boolean = false
        private set

    fun setNavigationEnabled(enabled: Boolean) {
        isNavigationEnabled = enabled
    }

    fun setPickingFile(picking: Boolean) {
        isPickingFile = picking
    }

    fun setOpenFaceCapture(open: Boolean) {
        isOpenFaceCapture = open
    }

    val cropCompletedEvent: MutableLiveData<Event<Boolean>> get() = photoResultToggle

    /** What the camera shoots: the step name for FACE/LIVENESS steps, else the selected document type. */
    val documentType: String?
        get() {
            // A current step named by Step.FACE or Step.LIVENESS jsonName returns that name; any
            // other step, or no current document, returns the selected document type's name, or
            // null before a type is selected or the session exists.
            val step = getCurrentStep()
            return if (step == Step.FACE.jsonName || step == Step.LIVENESS.jsonName) step
            else gallazaFlowManager?.selectedDocumentType?.name
        }

    /** A two-level mutable copy of all questionnaire answers, for the questionnaire navigation. */
    fun currentAnswers(): MutableMap<String, MutableMap<String, Map<String, QuestionnaireAnswer?>>> =
        getAllAnswers().mapValuesTo(LinkedHashMap()) { LinkedHashMap(it.value) }

    /** Names of the files picked for questionnaire FILE questions, by question key. */
    private val questionnaireUploads = QuestionnaireUploads()

    fun questionnaireUploads(): QuestionnaireUploads = questionnaireUploads

    /** Where back goes from the confirmation and on-boarding screens. */
    internal val handleBackActionFromConfirmationViewUseCase = ConfirmationBackNavigation { gallazaFlowManager }

    /** Opens additional support from the screen tagged tag; onContinue closes it again. */
    val additionalSupportDisplay: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * A null flag in the UI settings counts as disabled.
     */
    val isInfoButtonEnabled: Boolean
        get() = gallazaSettings.gallazaUISettingsV2.isAdditionalSupportEnabled == true

    var isInfoVisible: Boolean = false
        private set

    fun setInfoVisible(visible: Boolean) {
        isInfoVisible = visible
    }

    /**
     * The tag is stored before the event, so the observer can read which screen opened support.
     */
    fun showInfo(tag: String?) {
        setCurrentFragmentTag(tag)
        additionalSupportDisplay.value = Event(true)
    }

    fun onContinue() {
        additionalSupportDisplay.value = Event(false)
    }

    /** Runs once the API has accepted the issuing country. */
    private var issuingCountryCallback: (() -> Unit)? = null

    fun setIssuingCountryCallback(callback: () -> Unit) {
        // A later call replaces a callback that has not run yet; before the session exists the
        // check below finds nothing and the callback waits.
        issuingCountryCallback = callback
        // Document types that came in before the callback was set are the result it waits for.
        if (!session?.getDocumentTypes().isNullOrEmpty()) onIssuingCountryResult()
    }

    /** Runs the pending callback once, when the country is accepted or its document types are in the session. */
    private fun onIssuingCountryResult() {
        // The field is cleared before the callback runs, so it runs at most once even if it leads
        // back here, as setIssuingCountry's type fetch does.
        val callback = issuingCountryCallback
        issuingCountryCallback = null
        callback?.invoke()
    }

    /** The country selection screen's name for setIssuingCountryCallback. */
    fun setCompletionCallback(callback: () -> Unit) {
        setIssuingCountryCallback(callback)
    }

    /** Before another country is set: forget what the previous one chose. */
    fun prepareCountryChange() {
        // The document types and the current document both go, so a document picked for the old
        // country is not kept.
        clearDocumentTypes()
        currentDocumentStore.clear()
    }

    /** Set when the splash sends the user to the country selection, which it then opens. */
    var countrySelectionShown: Boolean = false
        set(value) {
            // The value is stored before the event; setting false only stores it.
            field = value
            if (value) navigateToCountrySelection().value = Event(true)
        }

    /** Where the flow goes after the splash when the country may be skipped. */
    val getIssuingCountryNavigationDestinationUseCase: IssuingCountryNavigationResolver
        get() = IssuingCountryNavigationResolver(gallazaFlowManager)

    /** Where back goes from document selection; null before the session is known. */
    fun getNavigation(): DocumentSelectionBackNavigation? = gallazaFlowManager?.let { DocumentSelectionBackNavigation(it) }

    /** Blocking screens after the splash: NFC required, device not secure, app not usable. */
    val nfcRequired: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val deviceNotSecure: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val cannotUseMobileApp: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Camera / confirmation / liveness ID check navigation after document selection. */
    fun getNavigationEvents(): SingleLiveEvent<Event<DocumentNavigation>> = identificationUserDetailsSliceImpl.flowState

    /** Camera permission: false once it is granted. */
    val permissionState: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Liveness licence loading: Loading shows the alert, Started dismisses it. */
    private val authState: MutableLiveData<Event<AuthState>> = MutableLiveData()

    fun authState(): MutableLiveData<Event<AuthState>> = authState

    /** The close-app confirmation for a session that is under way. */
    val closeAppEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The header (language) icon shows when language selection is on. */
    fun shouldShowHeaderIcon(): Boolean = isLanguageSelectionEnabled()

    /**
     * Face authentication splash: the initial loading state (loading from initialize, success once
     * the token info came), unsupported device, composable hosts.
     */
    val initializationState: MutableLiveData<Resource<InitialLoadingState>>
        get() = initialLoadingResource

    /**
     * The same LiveData as initialLoadingResource, under the splash's name.
     */
    fun tokenInfoState(): MutableLiveData<Resource<InitialLoadingState>> = initializationState

    private val unsupportedDeviceEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun unsupportedDeviceEvent(): MutableLiveData<Event<Boolean>> = unsupportedDeviceEvent

    private val composableViewsEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun composableViewsEvent(): MutableLiveData<Event<Boolean>> = composableViewsEvent

    /** True shows the dialog that the verification can't go on. */
    val uiStateLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Background frames per step, zipped and uploaded when a step finishes; null before the session. */
    internal val photosHolder: BackgroundCameraPhotosHolder? by lazy {
        // A lazy keeps its first result, so a read while gallazaFlowManager is null keeps null for
        // the view model's life. Otherwise the holder gets a zipping use case for the session and
        // the uploader that flowSetup builds from flowController (!!), the photo cache and the
        // storage manager.
        gallazaFlowManager?.let { session ->
            BackgroundCameraPhotosHolder(
                BackgroundPhotosZippingUseCase(gallazaInternalLoggingHandler, session),
                diProvider.flowSetup().run {
                    // initUploader must run before getUploader, whose result is taken with !!.
                    initUploader(
                        flowController!!, CacheStoreProvider(diProvider.locator)() as PhotoCache, gallazaInternalLoggingHandler,
                        diProvider.locator.apiServiceProvider, diProvider.dispatchers(), internalStorageManager
                    )
                    getUploader()!!
                },
                gallazaInternalLoggingHandler,
                application
            )
        }
    }

    /** The result polling of this run; null before the flow controller exists. */
    val verificationCallbacks: VerificationCallbacks?
        get() = flowController?.let { diProvider.verificationCallbacks() }

    /** The upload states of the run's steps, as the results screen shows them. */
    val getIdentificationStepsStateUIUseCase: UploadedPhotosStateHolder
        get() = FirstDependencyProvider(diProvider.locator)() as UploadedPhotosStateHolder

    /**
     * Upload is allowed by the partner. (uploadInProgress is only ever set, once a step's photo has
     * gone up, so it would keep the picker off for every later side.)
     */
    fun uploadEnabledLiveData(): LiveData<Boolean> = MutableLiveData(gallazaFlowManager?.getPartnerInfo()?.canUpload == true)

    val uploadInProgress: MutableLiveData<Boolean>
        get() = gallazaUIVisibilityImpl.uploadInProgress

    /** Photo validation of the face-authentication upload: its state and its failure. */
    fun getAuthResult(): MediatorLiveData<ValidationState> = gallazaUIVisibilityImpl.resultLiveData

    fun getErrorResult(): MediatorLiveData<ValidationFailureState> = gallazaUIVisibilityImpl.errorLiveData

    fun retakeRequested(): MutableLiveData<Boolean?> = gallazaUIVisibilityImpl.shouldRetake

    fun setRetakeRequested(requested: Boolean) {
        gallazaUIVisibilityImpl.setShouldRetake(requested)
    }

    fun setCameraEnabled(enabled: Boolean) {
        gallazaUIVisibilityImpl.setCameraActive(enabled)
    }

    fun setCameraReady(ready: Boolean) {
        gallazaRoutingImpl.setCameraReady(ready)
    }

    fun setDocumentSelected(selected: Boolean) {
        gallazaRoutingImpl.setDocumentSelected(selected)
    }

    /** Picks the loaded document type whose name is tag. */
    fun selectDocumentType(tag: String?) {
        // Picks the first loaded type whose enum name equals tag; a null tag, no loaded types or
        // no match selects nothing.
        documentTypes.value?.firstOrNull { it.documentTypeData.documentType.name == tag }?.let { selectDocument(it) }
    }

    /** Forgets the chosen document. */
    fun resetDocumentState() {
        currentDocumentStore.clear()
    }

    /** Capture screen flags. */
    var isLivenessPending: Boolean = false
        private set
    var isPhotoConfirmed: Boolean = false
        private set
    var isCaptureInProgress: Boolean = false
        private set

    fun setLivenessPending(pending: Boolean) {
        isLivenessPending = pending
    }

    fun setPhotoConfirmed(confirmed: Boolean) {
        isPhotoConfirmed = confirmed
    }

    /** False while the liveness face step runs, so analysis results arriving then count as cancelled. */
    fun setAnalysisEnabled(enabled: Boolean) {
        // Needs storeDocumentAnalyzationData from onInitialDataLoaded.
        storeDocumentAnalyzationData.setAnalysisRequired(enabled)
    }


    fun setCaptureInProgress(inProgress: Boolean) {
        isCaptureInProgress = inProgress
    }

    /** The photo preview closed / a photo went up. */
    val photoPreviewEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val photoSubmittedEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** A picked PDF has been uploaded. */
    private val pdfUploaded: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun getPdfUploaded(): MutableLiveData<Event<Boolean>> = photoResultToggle

    /** Document camera: restart requests, recording start/stop, crop start. */
    private val cameraRestartEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val recordingStarted: MutableLiveData<Boolean> = MutableLiveData()
    private val recordingStopRequested: MutableLiveData<Boolean> = MutableLiveData()
    private val cropStarted: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun cameraRestartEvent(): MutableLiveData<Event<Boolean>> = cameraRestartEvent

    fun setCameraRestartRequested(requested: Boolean) {
        // setValue, so this needs the main thread.
        cameraRestartEvent.value = Event(requested)
    }

    /** The camera may be restarted five times in a row after an error. */
    fun shouldRetryCamera(): Boolean = gallazaFlowCheckingImpl.tryDocumentAttempt()

    fun recordingStarted(): MutableLiveData<Boolean> = recordingStarted

    fun recordingStopRequested(): MutableLiveData<Boolean> = recordingStopRequested

    fun cropStarted(): MutableLiveData<Event<Boolean>> = photoResultToggle

    /** True while the instruction video player must be kept. */
    val playbackLock: MutableLiveData<Boolean> = MutableLiveData()

    /** The provider login failed but may be tried again. */
    val retryProviderLogin: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** The session's start, true when it asks for a questionnaire: true fetches the questionnaire. */
    val pageStateLiveData: SingleLiveEvent<Event<Boolean>> get() = sessionStarted()

    /** Liveness processing shows the progress. */
    fun setProcessing(processing: Boolean) {
        // Routes through the UI slice's progress visibility, the same as setProgressVisible.
        setProgressVisible(processing)
    }

    fun startLivenessFlow() {
        navigateToLiveness().value = Event(true)
    }

    /** After a reset the cameras close. */
    fun setDocumentsCameraVisible(visible: Boolean) {
        // Posts to the document camera route that navigateToDocumentCamera returns.
        navigateToDocumentCamera().value = Event(visible)
    }

    /** The face camera session; false removes it. */
    val cameraSessionToggle: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun setFaceCameraVisible(visible: Boolean) {
        cameraSessionToggle.value = Event(visible)
    }

    /** The document photo result; false removes it. */
    val photoResultToggle: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun setDocumentResultVisible(visible: Boolean) {
        photoResultToggle.value = Event(visible)
    }

    /** The face photo result; false removes it. */
    fun setFaceResultVisible(visible: Boolean) {
        // Posts to the same route as setSessionActive.
        navigateToFaceCamera().value = Event(visible)
    }

    /** The face failure dialog; false closes it. */
    private val showFaceFailureDialog: MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun showFaceFailureDialog(): MutableLiveData<Event<Boolean>> = showFaceFailureDialog

    /** App in background: paused while the activity is paused. */
    private val paused: MutableLiveData<Boolean> = MutableLiveData(false)

    fun pausedLiveData(): MutableLiveData<Boolean> = paused

    fun setPaused(value: Boolean) {
        // setValue, so this needs the main thread.
        paused.value = value
    }

    /** Sentry logging for the run, started before the face-auth splash's Sentry init. */
    fun sentryInitializer(): SentryLoggingManagerImpl = loggingConfig

    /** Loading shows the activity's blocking progress dialog. */
    val dialogState: MutableLiveData<LoadingDialogState> = MutableLiveData()

    /** The formats the current step accepts from storage. */
    fun getUploadFormats(): UploadFormats = UploadFormats(currentStepLiveData.value)

    /** The analysis came back Idle: the document photo is asked for again. */
    fun onDocumentRetake() {
        // The same retake-camera event clearDocumentFlow posts for a retake.
        navigateToRetakeCamera().value = Event(true)
    }

    /** Resets or ends the camera session with the activity; null before the flow controller exists. */
    val sessionResetter: SessionResetter?
        get() = flowController?.let { ResultMapperProvider(diProvider.locator)() as SessionResetter }

    /** Which identification errors may be retried. */
    val identificationResultsService: IdentificationResultsService = IdentificationResultsService()

    /** After a face camera error the preview is restarted, five times in a row at most. */
    fun shouldRestartCameraOnError(): Boolean = gallazaFlowCheckingImpl.tryFaceAttempt()

    /** The face-matching overlay image shows when on-boarding is skipped. */
    var isOverlayImageVisible: Boolean = false

    /** The name of each step as it finishes. */
    val stepFinishedEvent: MutableLiveData<Event<String>>
        get() = identificationUserDetailsSliceImpl.stepFinishedEvent

    /** Screen requests VerificationFlow observes; true opens the screen, false closes it where the handler can. */
    val sessionReset: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val toggleLanguage: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val providerLoginToggle: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val confirmationFragmentToggle: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val toggleDocumentSelection: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val showFragment: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** True starts a document of type OTHER with front, back and face steps (no document selection). */
    val documentSetup: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /** Puts a restored identification result back into the callbacks repository. */
    val setIdentificationStatusAfterStateRestorationUseCase: IdentificationResultReporter by lazy {
        // Built with the DI provider's callbacks repository on first use, so a read before
        // initialize fails.
        IdentificationResultReporter(diProvider.callbacksRepository())
    }

    /** Saves the identification result with the instance state. */
    val setIdentificationStatusOnSavedInstanceUseCase: ResultStateSaver by lazy {
        ResultStateSaver(diProvider.callbacksRepository())
    }

    /** A restored approved result with no manual review opened: the approved screen shows again. */
    fun handleApprovedResult(authenticationResultResponse: AuthenticationResultResponseInternal) {
        // The result is stored before the approved screen is asked for.
        setAuthenticationResult(authenticationResultResponse)
        approvedLiveData.value = Event(true)
    }

    /** Set when an error asks to end the flow without waiting for the identification result. */
    var isTerminateWithoutResult: Boolean = false
        private set

    fun setTerminateWithoutResult(terminate: Boolean) {
        isTerminateWithoutResult = terminate
    }

    /** Clears the last error, so it is neither shown again nor saved with the state. */
    fun resetErrors() {
        observeGallazaErrorSliceImpl.resetErrors()
    }

    /** True while the authentication screen is still to be shown. */
    var isAuthenticationPending: Boolean = false
        private set

    fun setAuthenticationPending(pending: Boolean) {
        isAuthenticationPending = pending
    }

    /** Whether the face step is needed after the document steps (set by navigate). */
    val faceCameraRequirement: Boolean?
        get() = gallazaRoutingImpl.faceStepRequired.value

    /** Trips to the background not yet matched by a return. */
    fun backgroundCounter(): BackgroundCounter = observeAppInBackgroundSliceImpl.backgroundCounter

    /** Logs each finished step. */
    val trackPresenter: StepTracker by lazy { StepTracker(loggingHandler) }

    /** Pauses face detection and releases the connection counting while the activity is paused. */
    val sessionController: SessionController = SessionController { faceDetectionUseCaseOrNull() }

    /**
     * sessionController's lambda calls this each time, so it can exist before initialize; the
     * isInitialized check returns null instead of throwing until faceDetectionUseCase is assigned.
     */
    private fun faceDetectionUseCaseOrNull(): FaceDetectionUseCase? =
        if (this::faceDetectionUseCase.isInitialized) faceDetectionUseCase else null

    /** The auto-capture state of the selected document, new for each selected document. */
    private var documentSession: DocumentCaptureSession? = null

    /**
     * Null until the first selectDocument; each selection replaces it with a new session.
     */
    fun documentSession(): DocumentCaptureSession? = documentSession

    /** The face and document attempt counters. */
    fun flowChecking(): AttemptCounter = gallazaFlowCheckingImpl

    /** The user confirmed the angle-detection "session timed out" dialog. */
    var isSessionTimeoutConfirmed: Boolean = false
        private set

    fun setSessionTimeoutConfirmed(confirmed: Boolean) {
        isSessionTimeoutConfirmed = confirmed
    }

    /** Liveness signals shared by the liveness screens (enrollment finished). */
    val livenessModule: LivenessModule = LivenessModule()

    /** The steps whose frame recording started, kept per selected document. */
    private var recordingTracker: RecordingTracker? = null

    /**
     * Each selectDocument call puts a new tracker here; null before the first selection.
     */
    fun recordingTracker(): RecordingTracker? = recordingTracker
}
