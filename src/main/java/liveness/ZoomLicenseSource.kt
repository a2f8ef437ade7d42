package liveness

import licensing.ZoomLicenseRepository
import licensing.ZoomLicenseRepositoryImpl
import licensing.LicenseResponse

class ZoomLicenseSource(
    zoomLicenseRepository: ZoomLicenseRepositoryImpl
) {
    private val zoomLicenseRepository: ZoomLicenseRepository = zoomLicenseRepository

    /**
     * Each read calls loadLicense again; nothing is cached here.
     */
    val license: bf.i<LicenseResponse>
        get() = zoomLicenseRepository.loadLicense()
}
