/*
 * Puts together one SDK run's dependencies in three ways. Constructor values are kept as given.
 * Services held by di are fetched from di on every read. The rest are lazy vals, each built on
 * first read by passing this locator to a factory and casting the result. Because factories get
 * the locator, one lazy value can pull in others when it is built. A cast that does not match the
 * factory's result throws ClassCastException at that first read. The companion's static getters
 * let factories reach private fields and the three disposables; the document disposable is handed
 * out under two names.
 */
package app.di

import android.app.Application
import app.gallaza.SessionDataProvider
import app.gallaza.flow.FlowStateViewModel
import app.gallaza.request.AuthTokenRequestFactory
import app.identification.StartProcessingRepository
import app.identification2.ReportErrorUseCase
import app.results.AutoStatusReporter
import app.results.state.AuthResultRef
import app.support.DispatcherProvider
import app.support.SessionTimer
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.di.NFCDIProvider
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.gallaza.steps.SetSdkVersionCall
import di.DiProvider
import identification2.AutoIdentificationUpdater
import app.gallaza.steps.IdentificationCanceller
import identification2.SetDeviceTypeUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import storage.ErrorStore
import app.photos.ZoomResultHandler
import camera.upload.LegacyPhotoUploaderImpl
import app.gallaza.steps.ImageEncoder
import camera2.NoOpCameraListener
import liveness.LicenseProvider

/**
 * The services of one SDK run under the names the app/di factories read (GallazaServiceLocator is
 * this class). Each is the run's one instance: what DiProvider holds it hands on, and what only the
 * factories use is built here once, through its factory. The disposables are the main view
 * model's, so work subscribed through the locator ends with the SDK's lifecycle.
 */
internal class ServiceLocator(
    private val di: DiProvider,
    val application: Application,
    val apiServiceProvider: ApiServiceProvider,
    val loggingUseCase: GallazaInternalLoggingHandlerUseCase,
    val configStore: DispatcherProvider,
    private val nfcDIProvider: NFCDIProvider,
    private val routing: FlowStateViewModel,
    private val sessionDisposable: CompositeDisposable,
    private val documentDisposable: CompositeDisposable,
    private val moduleDisposable: CompositeDisposable,
) {
    /**
     * Each getter here calls the matching di method on every access. Nothing is cached, so callers
     * always see what di returns at that moment.
     */
    val stepRouter get() = di.handleErrorUseCase()
    val resourceLoader get() = di.flowController()
    val errorReporter get() = di.storeUploadedPhotosStateUseCase()
    val errorReporter2 get() = di.faceAuthenticationInfoStore()
    val storeUserDetails get() = di.storeUserDetailsDetails()
    val secureStorage get() = di.flowSetup()
    val cryptoKeys get() = di.storeDocumentAnalyzationData()
    val sessionManager get() = di.verificationCallbacks()
    val sessionRepository get() = di.redirectUrlProvider
    val navigator get() = di.gallazaErrorUiUseCase()
    val compositeDisposableService get() = di.diDisposable()
    /**
     * The session disposable from the constructor, not di's diDisposable.
     */
    val subscriptionBag get() = sessionDisposable
    /**
     * Lazy vals run their block once, on first read, and reuse the result. Kotlin's default lazy
     * is synchronized, so concurrent first reads get the same instance.
     */
    val routeGuard: SessionDataProvider by lazy { LocalizationProvider(this)() as SessionDataProvider }
    val prefsRepository: AuthResultRef by lazy { AuthResultRefFactory.instance() as AuthResultRef }
    val featureToggles: SessionTimer by lazy { SessionTimerFactory.instance() as SessionTimer }
    val scanner: ImageEncoder by lazy { Base64ImageEncoderFactory(this)() as ImageEncoder }
    /**
     * Takes settings, resourceLoader and stepRouter at its first read and keeps them. It also
     * builds its own ApiService through apiServiceProvider.
     */
    private val cameraController by lazy {
        // Settings come from the GallazaController singleton, not from any constructor value.
        LegacyPhotoUploaderImpl(
            apiServiceProvider.createApiService(), getController(this).settings, configStore, documentDisposable, resourceLoader,
            loggingUseCase, stepRouter
        )
    }
    val tokenProvider: IdentificationCanceller by lazy { ApiGatewayProvider(this)() as IdentificationCanceller }
    /**
     * This ErrorStore belongs to the locator and is a separate object from the one
     * getNfcResultMapper returns.
     */
    private val errorStore by lazy { ErrorStore() }
    // Built through their factories like the rest, though no step of the run reads them yet.
    val licenseProvider: LicenseProvider by lazy { LicenseLoaderFactory(this)() as LicenseProvider }
    val dispatcherProvider: DispatcherProvider by lazy { ValidatorProvider(this)() as DispatcherProvider }
    /**
     * Built with no locator argument and no cast; the value is used as a NoOpCameraListener
     * directly.
     */
    val cameraListener: NoOpCameraListener by lazy { ObserverProvider() }
    private val documentProcessor by lazy { SettingsRepositoryProvider(this)() as AuthTokenRequestFactory }
    private val reportErrorUseCase by lazy { SettingsServiceProvider(this)() as ReportErrorUseCase }
    private val faceCapture by lazy { ZoomResultHandlerFactory(this)() as ZoomResultHandler }
    private val startProcessing by lazy { StartProcessingRepositoryFactory(this)() as StartProcessingRepository }
    /**
     * secureStorage.getConfig()!! throws NullPointerException on first read if flowSetup has no
     * config yet. Read getManageDocumentUseCase only after the config is set. Once a read fails,
     * the lazy retries on the next read.
     */
    private val setDeviceTypeUseCase by lazy {
        SetDeviceTypeUseCase(
            sessionDisposable, GallazaServiceFactory(this)() as SetSdkVersionCall, secureStorage.getConfig()!!, configStore,
            loggingUseCase, apiServiceProvider.createApiService()
        )
    }

    /** The results' callbacks: the automatic status update after results and on errors. */
    inner class FraudChecker {
        /**
         * Lazy members take di.callbacksRepository() once, at first read, while schedulers below
         * is fetched from di on every read.
         */
        val selfieCaptureMatcher by lazy { AutoStatusReporter(di.callbacksRepository()) }
        val schedulers get() = di.storesProvider().callbacksHandlingUseCase()
        val autoIdentificationUpdater by lazy { AutoIdentificationUpdater(di.callbacksRepository()) }
    }

    /**
     * Created together with the locator, but its members are still built only when first read.
     */
    val fraudChecker = FraudChecker()

    /** The session's photos holder, which the liveness scan results and finished steps go to. */
    fun createSessionContext() = requireNotNull(di.photosHolderSource()) { "the session has no photos holder yet" }

    /**
     * The accessors take the locator explicitly; JvmStatic lets Java callers use them as static
     * methods on ServiceLocator.
     */
    companion object {
        @JvmStatic fun getLibraryLifecycleDisposable(owner: ServiceLocator) = owner.sessionDisposable
        @JvmStatic fun getDisposable(owner: ServiceLocator) = owner.documentDisposable
        /**
         * Returns the same documentDisposable as getDisposable.
         */
        @JvmStatic fun getRxJavaUtils(owner: ServiceLocator) = owner.documentDisposable
        @JvmStatic fun lifecycleAwareCompositeDisposable(owner: ServiceLocator) = owner.moduleDisposable
        @JvmStatic fun getRxJavaUtilsProvider(owner: ServiceLocator) = owner.configStore
        /**
         * The owner is ignored; this and getGallazaController both return the process-wide
         * GallazaController instance.
         */
        @JvmStatic fun getController(owner: ServiceLocator): GallazaController = GallazaController.getInstance()
        @JvmStatic fun getGallazaController(owner: ServiceLocator): GallazaController = GallazaController.getInstance()
        @JvmStatic fun getRouting(owner: ServiceLocator) = owner.routing
        @JvmStatic fun getNfcDIProvider(owner: ServiceLocator) = owner.nfcDIProvider
        @JvmStatic fun getRemoteSource(owner: ServiceLocator) = owner.di.autoStatusUpdater
        /**
         * The error store held by di's error UI use case, not the locator's own ErrorStore.
         */
        @JvmStatic fun getNfcResultMapper(owner: ServiceLocator) = owner.di.gallazaErrorUiUseCase().errorStore
        @JvmStatic fun getErrorStore(owner: ServiceLocator) = owner.errorStore
        @JvmStatic fun getDocumentProcessor(owner: ServiceLocator) = owner.documentProcessor
        /**
         * Returns the lazily built reportErrorUseCase, so the first call creates it.
         */
        @JvmStatic fun getFlowController(owner: ServiceLocator) = owner.reportErrorUseCase
        @JvmStatic fun getGallazaWorkflow(owner: ServiceLocator) = owner.di.documentDataFetcher
        @JvmStatic fun getCameraController(owner: ServiceLocator) = owner.cameraController
        @JvmStatic fun getFaceCapture(owner: ServiceLocator) = owner.faceCapture
        @JvmStatic fun getFaceProcessor(owner: ServiceLocator) = owner.startProcessing
        @JvmStatic fun getManageDocumentUseCase(owner: ServiceLocator) = owner.setDeviceTypeUseCase
    }
}
