/*
 * Builds a lambda that copies the analytics module's flush, debug and host settings, plus an
 * optional telemetry callback, onto a ConfigBuilder.
 */
package app.config

import telemetry.TelemetryCallback
import analytics.AnalyticsConfig
import configbuilder.ConfigBuilder

/**
 * Nothing is set until the returned lambda runs. setDefaults is called after the flush fields and
 * before debug mode, hosts and callback.
 */
internal fun create(
    moduleConfig: AnalyticsConfig,
    callback: TelemetryCallback?
): (ConfigBuilder) -> Unit = {
    it.flushAt = moduleConfig.flushAt
    it.flushInterval = moduleConfig.flushInterval
    it.flushPolicies = moduleConfig.flushPolicies
    it.setDefaults()
    it.debugMode = moduleConfig.isDebugMode

    it.apiHost = moduleConfig.apiHost
    it.fallbackApiHost = moduleConfig.fallbackApiHost

    it.callback = callback
}
