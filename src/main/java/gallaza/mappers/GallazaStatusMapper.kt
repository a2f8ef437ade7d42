package gallaza.mappers

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus

object GallazaStatusMapper {

    @JvmStatic
    fun parseIdentificationStatus(gallazaIdentificationStatus: String?): GallazaIdentificationStatus {
        // Matches by exact string equality against each constant's status value, so any other
        // input, including different casing or null, maps to UNVERIFIED.
        return if (gallazaIdentificationStatus == GallazaIdentificationStatus.APPROVED.status) {
            GallazaIdentificationStatus.APPROVED
        } else if (gallazaIdentificationStatus == GallazaIdentificationStatus.DENIED.status) {
            GallazaIdentificationStatus.DENIED
        } else if (gallazaIdentificationStatus == GallazaIdentificationStatus.SUSPECTED.status) {
            GallazaIdentificationStatus.SUSPECTED
        } else if (gallazaIdentificationStatus == GallazaIdentificationStatus.REVIEWING.status) {
            GallazaIdentificationStatus.REVIEWING
        } else {
            GallazaIdentificationStatus.UNVERIFIED
        }
    }
}
