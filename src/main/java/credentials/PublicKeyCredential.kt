/*
 * Wraps a registration response JSON string in a public-key Credential by storing it in a new
 * Bundle under the registration response key. Input that JsonValidator.validate rejects causes an
 * IllegalArgumentException.
 */
package credentials

import android.os.Bundle
import validation.JsonValidator

class PublicKeyCredential private constructor(
    registrationResponseJson: String,
    data: Bundle
): Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data) {

    /**
     * @param registrationResponseJson the registration response in JSON format
     */
    constructor(registrationResponseJson: String) : this(
        registrationResponseJson, Bundle().apply {
            putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", registrationResponseJson)
        }
    )

    /**
     * This runs after the Bundle has been built and passed to Credential.
     */
    init {
        require(JsonValidator.validate(registrationResponseJson)) {
            "registrationResponseJson must not be empty, and must be a valid JSON"
        }
    }
}
