/*
 * Stores a credential request's two data bundles and its allowed providers. While constructing, it
 * writes an auto-select flag and the given type priority value into both bundles, so the caller's
 * Bundle objects are changed in place.
 */
package credentials

import android.content.ComponentName
import android.os.Bundle

/**
 * Holds the data bundles and the allowed providers of a credential request.
 */
abstract class BaseCredentialRequest(
    requestData: Bundle,
    candidateQueryData: Bundle,
    allowedProviders: Set<ComponentName>,
    typePriorityValue: Int
){
    val type: String

    val requestData: Bundle
    val candidateQueryData: Bundle

    @get:JvmName("isAutoSelectAllowed")
    val autoSelectAllowed: Boolean
    val allowedProviders: Set<ComponentName>

    init {
        type = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
        this.requestData = requestData
        this.candidateQueryData = candidateQueryData
        autoSelectAllowed = false
        this.allowedProviders = allowedProviders

        requestData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)
        candidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", true)

        // The priority is written unchanged under the same key in both bundles; any Int, including
        // zero or a negative value, is stored as given.
        requestData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", typePriorityValue)
        candidateQueryData.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", typePriorityValue)
    }
}
