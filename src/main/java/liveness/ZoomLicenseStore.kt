/*
 * Saves a liveness license, casting the repository back to ZoomLicenseRepository, the type it was
 * built from.
 */
package liveness

import licensing.LicenseRepository
import licensing.ZoomLicenseRepository
import licensing.LicenseResponse

class ZoomLicenseStore(zoomLicenseRepository: ZoomLicenseRepository) {
    private val zoomLicenseRepository: LicenseRepository = zoomLicenseRepository

    fun saveLicense(livelinessLicense: LicenseResponse) {
        (zoomLicenseRepository as ZoomLicenseRepository).save(livelinessLicense)
    }
}
