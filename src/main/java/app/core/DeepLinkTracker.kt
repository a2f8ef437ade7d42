/*
 * Sends a "Deep Link Opened" Segment event for an intent's URI, with the referrer, the non-blank
 * query parameters and the full URL as properties.
 */
package app.core

import android.content.Intent
import com.segment.analytics.kotlin.core.Analytics
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class DeepLinkTracker(private val analytics: Analytics) {

    fun trackDeepLink(referrer: String?, intent: Intent) {
        if (intent.data == null)
            return

        val properties = buildJsonObject {
            referrer?.let { put("referrer", it) }
            intent.data?.let {
                // getQueryParameter throws on opaque URIs such as mailto:, so only hierarchical
                // ones are scanned.
                if (it.isHierarchical) {
                    for (parameter in it.queryParameterNames) {
                        val value = it.getQueryParameter(parameter)
                        if (value != null && value.trim().isNotEmpty())
                            put(parameter, value)
                    }
                }
                // Written last, so it overrides a query parameter named url, just as any parameter
                // named referrer overrides the referrer.
                put("url", it.toString())
            }
        }
        analytics.track("Deep Link Opened", properties)
    }
}
