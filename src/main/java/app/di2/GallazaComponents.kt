/*
 * Wires the liveness, session-token and license components from constructor dependencies, building
 * each through a LazyFactory value that its public getter reads. Resolution chains: reading
 * selfieSession or uploadSession also resolves the enrollment API service from apiServiceProvider.
 * Reading zipPreparer or zipUploader resolves Storage, which in turn resolves ApiSettings.
 * documentSession and imageUploader need no other lazy value.
 */
package app.di2

import app.di.ApiServiceProvider
import app.photos.ZoomResultHandler
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import enrollment.EnrollmentApiService
import gallaza.liveness.LivenessEnrollmentUseCase
import gallaza.liveness.SessionTokenUseCase
import gallaza.liveness.VerifyIdLivenessUseCase
import lazyinit.LazyFactory
import lazyinit.LazyValue
import liveness.ZoomLicenseSource
import liveness.ZoomLicenseStore
import liveness.ZoomSdkInitializer
import settings.ApiSettings
import storage.Storage
import userdetails.StoreUserDetails

internal class GallazaComponents(
    private val apiService: APIService,
    gallazaSettings: GallazaSettingsV2,
    prepareZipFromZoomIDUseCase: ZoomResultHandler,
    storeUserDetailsDetails: StoreUserDetails,
    gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiServiceProvider: ApiServiceProvider
) {

    private val prepareZipUseCase = prepareZipFromZoomIDUseCase
    private val storeUserDetailsUseCase = storeUserDetailsDetails
    private val loggingUseCase = gallazaInternalLoggingHandlerUseCase

    // Each dependency is created on first access
    private val documentSessionLazy: LazyValue<EnrollmentApiService> = LazyFactory.create { apiServiceProvider.createEnrollmentApiService() }
    /**
     * Takes the enrollment service rather than apiService, so its first read also calls
     * apiServiceProvider.createEnrollmentApiService().
     */
    private val selfieSessionLazy: LazyValue<LivenessEnrollmentUseCase> = LazyFactory.create { LivenessEnrollmentUseCase(documentSessionLazy.getValue(), prepareZipUseCase, loggingUseCase) }
    /**
     * Unlike its neighbours, it talks to the injected apiService directly.
     */
    private val documentSessionLazy2: LazyValue<SessionTokenUseCase> = LazyFactory.create { SessionTokenUseCase(apiService, loggingUseCase) }
    /**
     * Built from the same three inputs as selfieSessionLazy; whether both receive one enrollment
     * service instance depends on LazyValue caching.
     */
    private val uploadSessionLazy: LazyValue<VerifyIdLivenessUseCase> = LazyFactory.create { VerifyIdLivenessUseCase(documentSessionLazy.getValue(), prepareZipUseCase, loggingUseCase) }
    /**
     * storageLazy is declared further down; this works only because the lambda reads it when
     * getValue is called after construction, not while the initializers run.
     */
    private val zipPreparerLazy: LazyValue<ZoomLicenseSource> = LazyFactory.create { ZoomLicenseSource(storageLazy.getValue()) }
    private val zipUploaderLazy: LazyValue<ZoomLicenseStore> = LazyFactory.create { ZoomLicenseStore(storageLazy.getValue()) }
    private val imageUploaderLazy: LazyValue<ZoomSdkInitializer> = LazyFactory.create { ZoomSdkInitializer() }

    // Api Settings
    private val apiSettingsLazy: LazyValue<ApiSettings> = LazyFactory.create { ApiSettings() }

    // Storage
    private val storageLazy: LazyValue<Storage> = LazyFactory.create {
        // Both license classes receive this Storage, built from user details, logging, the API
        // service and ApiSettings.
        Storage(
            storeUserDetailsUseCase,
            loggingUseCase,
            apiService,
            apiSettingsLazy.getValue()
        )
    }

    val selfieSession: LivenessEnrollmentUseCase
        get() = selfieSessionLazy.getValue()
    val documentSession: SessionTokenUseCase
        get() = documentSessionLazy2.getValue()
    val zipPreparer: ZoomLicenseSource
        get() = zipPreparerLazy.getValue()
    val zipUploader: ZoomLicenseStore
        get() = zipUploaderLazy.getValue()
    val uploadSession: VerifyIdLivenessUseCase
        get() = uploadSessionLazy.getValue()
    val imageUploader: ZoomSdkInitializer
        get() = imageUploaderLazy.getValue()
}
