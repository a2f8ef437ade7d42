/*
 * Holds the settings for an analytics client and can be passed around as a Plugin. The API host
 * and fallback host are the only derived values: a non-null argument is used as given, and null
 * falls back to the default host for the given region.
 */
package analytics

import app.modules.Plugin
import flush.FlushPolicy
import regions.Region

public class AnalyticsConfig(
    public val cdpApiKey: String,
    region: Region,
    apiHost: String?,
    fallbackApiHost: String?,
    public val flushAt: Int,
    public val flushInterval: Int,
    flushPolicies: List<FlushPolicy>,
    public val trackDeviceAttributes: Boolean,
    public val debugMode: Boolean,
    public val trackApplicationLifecycle: Boolean,
    public val proxyUrl: String?
) : Plugin {
    /**
     * Always false, because no constructor parameter sets it.
     */
    public val sendScreenEvents: Boolean = false
    public val flushPolicies: List<FlushPolicy> = flushPolicies
    public val apiHost: String
    public val fallbackApiHost: String

    init {
        // The when has no else branch, so every Region case must be listed for the property to be
        // assigned.
        this.apiHost = apiHost ?: when (region) {
            Region.UsRegion -> {
                "cdp.customer.io/v1"
            }
            Region.EuRegion -> {
                "cdp-eu.customer.io/v1"
            }
        }

        this.fallbackApiHost = fallbackApiHost ?: when (region) {
            Region.UsRegion -> {
                "cdp.customer.io/v1"
            }
            Region.EuRegion -> {
                "cdp-eu.customer.io/v1"
            }
        }

    }
}
