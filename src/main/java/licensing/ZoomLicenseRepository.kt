package licensing

/** A [LicenseRepository] that also keeps a licence handed to it. */
interface ZoomLicenseRepository : LicenseRepository {
    fun save(license: LicenseResponse)
}
