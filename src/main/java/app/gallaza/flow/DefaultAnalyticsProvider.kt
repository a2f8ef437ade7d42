/*
 * Function object that builds a new analytics tracker on every invocation.
 */
package app.gallaza.flow

import analytics.AnalyticsUseCase as AnalyticsTracker

internal object DefaultAnalyticsProvider : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker()
}
