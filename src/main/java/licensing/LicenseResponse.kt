package licensing

/** The liveness SDK's licence as the server hands it out; key is what the SDK is initialized with. */
data class LicenseResponse(
    val expiryDate: String,
    val key: String,
    val appId: String,
) {
    val licenseKey: String
        get() = key
}
