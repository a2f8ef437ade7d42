package liveness

import io.reactivex.rxjava3.subjects.BehaviorSubject
import licensing.LicenseResponse

/** Fetches the liveness SDK's licence from the server and hands on the latest one. */
interface LicenseProvider {
    val licenseSubject: BehaviorSubject<LicenseResponse>

    val licenseResults: BehaviorSubject<LicenseResponse>

    fun fetchLicense()
}
