/*
 * Records that a push notification was opened: when the push extras carry both a delivery ID and a
 * delivery token, it dispatches an Opened push delivery event through the SDK's event dispatcher
 * and returns true; if either is missing, nothing is sent and it returns false.
 */
package app.intent

import android.os.Bundle
import di.SdkContainer
import events.EventDispatcher
import delivery.metrics.DeliveryEvent
import delivery.metrics.DeliveryMetric

class DefaultPushOpenHandler : PushOpenHandler {

    private val dispatcher: EventDispatcher = SdkContainer.instance.eventDispatcher()

    override fun trackPushOpen(extrasFromPush: Bundle) : Boolean {
        val deliveryId = extrasFromPush.getString(CIO_DELIVERY_ID)
        val deliveryToken = extrasFromPush.getString(CIO_DELIVERY_TOKEN)
        if (deliveryId == null || deliveryToken == null) {
            return false
        }
        dispatcher.dispatch(
            DeliveryEvent.Push(
                DeliveryMetric.Opened,
                deliveryId,
                deliveryToken
            )
        )
        return true
    }

    companion object {
        private const val CIO_DELIVERY_ID = "CIO-Delivery-ID"
        private const val CIO_DELIVERY_TOKEN = "CIO-Delivery-Token"
    }
}
