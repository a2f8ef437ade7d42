/*
 * Models a metric event for one delivery; sealing limits it to the two nested variants, so a
 * `when` over them needs no else branch.
 */
package delivery.metrics

/**
 * Event carrying a [DeliveryMetric] for a delivery.
 */
sealed interface DeliveryEvent {
    val metric: DeliveryMetric
    val deliveryId: String

    data class Push(
        override val metric: DeliveryMetric,
        override val deliveryId: String,
        val deviceToken: String
    ) : DeliveryEvent

    data class InApp(
        override val metric: DeliveryMetric,
        override val deliveryId: String,
        val metadata: Map<String, String>
    ) : DeliveryEvent
}
