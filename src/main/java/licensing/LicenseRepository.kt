package licensing

import io.reactivex.rxjava3.core.Single

/** Hands out the liveness SDK's licence. */
interface LicenseRepository {
    fun loadLicense(): Single<LicenseResponse>
}
