package licensing

import app.retry.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import liveness2.toLicense

/**
 * Keeps the last saved licence; until one is saved, each load asks the server for it.
 */
class ZoomLicenseRepositoryImpl(
    private val apiService: APIService,
    private val internalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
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
