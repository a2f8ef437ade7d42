/*
 * Passes every Segment event through this Before-stage plugin unchanged, while forwarding context
 * from identify and screen events to the SDK event dispatcher. The dispatcher is obtained once
 * from the SDK container when the plugin is constructed. Reset also goes to that same dispatcher,
 * and flush does nothing.
 */
package analytics.util

import analytics.di.SdkContainer
import analytics.event.AnalyticsEvent
import com.segment.analytics.kotlin.core.AliasEvent
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.GroupEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.ScreenEvent
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.TrackEvent
import platform.Plugin
import platform.PluginType
import platform.PluginUpdater
import platform.UpdateType

class AnalyticsContextPlugin : Plugin {

    override val type = PluginType.Before
    override lateinit var analytics: Analytics
    /**
     * Resolved in the property initializer, so SdkContainer.container must already be usable when
     * this plugin is instantiated.
     */
    private val store = SdkContainer.container.eventDispatcher()
    override fun setup(analytics: Analytics) {
        this.analytics = analytics
    }

    override fun enrichEvent(event: BaseEvent): BaseEvent {
        // Each branch returns the same event object it received; only identify and screen events
        // cause a dispatch as a side effect.
        return when (event) {
            is IdentifyEvent -> {
                addIdentifyContext(event)
            }
            is TrackEvent -> {
                event
            }
            is GroupEvent -> {
                event
            }
            is ScreenEvent -> {
                addScreenContext(event)
            }
            is AliasEvent -> {
                event
            }
        }
    }

    override fun update(settings: Settings, type: UpdateType) {
        PluginUpdater.update(settings, type)
    }

    fun addIdentifyContext(payload: IdentifyEvent): IdentifyEvent {
        // The payload is returned unmodified; only the dispatched action carries data taken from
        // it.
        store.dispatch(AnalyticsEvent.IdentifyContext(payload.i()))
        return payload
    }

    fun addScreenContext(payload: ScreenEvent): ScreenEvent {
        store.dispatch(AnalyticsEvent.ScreenContext(payload.s()))
        return payload
    }

    override fun reset() {
        // Sends Reset to the same dispatcher that receives the identify and screen context
        // actions.
        store.dispatch(AnalyticsEvent.Reset)
    }

    override fun flush() {}
}
