/*
 * Exposes a license Single through the repository interface; each read of the property calls
 * loadLicense again, giving a new Single.
 */
package liveness

import licensing.ZoomLicenseRepository
import licensing.ZoomLicenseRepositoryImpl
import io.reactivex.rxjava3.core.Single
import licensing.LicenseResponse

class ZoomLicenseSource(
    zoomLicenseRepository: ZoomLicenseRepositoryImpl
) {
    private val zoomLicenseRepository: ZoomLicenseRepository = zoomLicenseRepository

    val license: Single<LicenseResponse>
        get() = zoomLicenseRepository.loadLicense()
}
