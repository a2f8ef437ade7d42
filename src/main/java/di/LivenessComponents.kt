package di

import app.photos.ZoomResultHandler
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import gallaza.liveness.LivenessEnrollmentUseCase
import gallaza.liveness.SessionTokenUseCase
import gallaza.liveness.VerifyIdLivenessUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import licensing.ZoomLicenseRepositoryImpl
import liveness.ZoomLicenseSource
import liveness.ZoomLicenseStore
import app.photos.BackgroundCameraPhotosHolder

/**
 * The liveness ID check's use cases, each built on first use. The licence source and store share
 * one repository, so a licence stored after loading is the one read back. The enrollment and ID
 * verification both hand the scan's result to one ZoomResultHandler (the session's photos holder).
 * The SDK initializer (imageUploader) is an extension next to the main view model.
 */
internal class LivenessComponents(
    private val networkModule: NetworkModule,
    private val gallazaSettings: GallazaSettingsV2,
    private val sessionDisposable: CompositeDisposable,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val photosHolder: () -> BackgroundCameraPhotosHolder?
) {
    private val zoomResultHandler by lazy {
        ZoomResultHandler(
            requireNotNull(photosHolder()) { "liveness needs the session's photos holder" },
            sessionDisposable,
            gallazaSettings
        )
    }
    private val licenseRepository by lazy { ZoomLicenseRepositoryImpl(networkModule.apiService(), loggingHandler) }

    val documentSession: SessionTokenUseCase by lazy { SessionTokenUseCase(networkModule.apiService(), loggingHandler) }
    val selfieSession: LivenessEnrollmentUseCase by lazy {
        LivenessEnrollmentUseCase(networkModule.apiServiceEnrollment, zoomResultHandler, loggingHandler)
    }
    val uploadSession: VerifyIdLivenessUseCase by lazy {
        VerifyIdLivenessUseCase(networkModule.apiServiceEnrollment, zoomResultHandler, loggingHandler)
    }
    val zipPreparer: ZoomLicenseSource by lazy { ZoomLicenseSource(licenseRepository) }
    val zipUploader: ZoomLicenseStore by lazy { ZoomLicenseStore(licenseRepository) }
}
