package licensing

import app.retry.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import liveness2.toLicense
import settings.ApiSettings
import userdetails.StoreUserDetails

/**
 * Keeps the last saved licence; until one is saved, each load asks the server for it. The liveness
 * holder builds it (as storage.Storage) with the run's user details and API settings, which the
 * licence doesn't read.
 */
class ZoomLicenseRepositoryImpl(
    storeUserDetails: StoreUserDetails,
    private val internalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIService,
    apiSettings: ApiSettings,
) : ZoomLicenseRepository {

    @Volatile
    private var savedLicense: LicenseResponse? = null

    override fun loadLicense(): Single<LicenseResponse> = Single.defer {
        savedLicense?.let { Single.just(it) } ?: run {
            internalLoggingHandlerUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/license/mobile")
            apiService.livelinessLicense.retrySingle(false).map { it.toLicense() }
        }
    }

    override fun save(license: LicenseResponse) {
        savedLicense = license
    }
}
