/*
 * Holds a credential option's data bundles and display details. The constructor copies its
 * arguments into read-only fields and writes flags into the caller's bundles, changing them in
 * place. DisplayInfo checks a user id and turns itself into a new Bundle, adding optional entries
 * only when they have a value.
 */
package credentials

import android.os.Bundle
import android.text.TextUtils

abstract class CredentialOption(
    credentialData: Bundle,
    candidateQueryData: Bundle,
    autoSelectAllowed: Boolean,
    displayInfo: DisplayInfo,
    defaultProvider: String?,
    preferImmediatelyAvailableCredentials: Boolean
) {
    val type: String
    val credentialData: Bundle
    val candidateQueryData: Bundle
    val autoSelectAllowed: Boolean
    val displayInfo: DisplayInfo
    val defaultProvider: String?

    init {
        type = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
        this.credentialData = credentialData
        this.candidateQueryData = candidateQueryData
        this.autoSelectAllowed = false
        this.displayInfo = displayInfo
        this.defaultProvider = defaultProvider

        // This writes the constructor argument autoSelectAllowed. The candidate query bundle gets
        // the same flag below but not the prefer-immediately-available flag.
        credentialData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", autoSelectAllowed)
        credentialData.putBoolean(
            "androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS",
            preferImmediatelyAvailableCredentials
        )

        candidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", autoSelectAllowed)
    }

    class DisplayInfo(
        userId: String,
        displayName: String?,
        defaultProvider: String?
    ) {
        private val userId: CharSequence = userId
        private val displayName: CharSequence? = displayName
        private val defaultProvider: String? = defaultProvider

        init {
            // An empty userId throws IllegalArgumentException when DisplayInfo is built;
            // displayName and defaultProvider may be null or empty.
            require(userId.isNotEmpty()) { "userId should not be empty" }
        }

        fun toBundle(): Bundle {
            val bundle = Bundle()
            bundle.putCharSequence("androidx.credentials.BUNDLE_KEY_USER_ID", userId)
            // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the
            // key out of the bundle.
            if (!TextUtils.isEmpty(displayName)) {
                bundle.putCharSequence("androidx.credentials.BUNDLE_KEY_USER_DISPLAY_NAME", displayName)
            }
            if (!TextUtils.isEmpty(defaultProvider)) {
                bundle.putString("androidx.credentials.BUNDLE_KEY_DEFAULT_PROVIDER", defaultProvider)
            }
            return bundle
        }

    }
}
