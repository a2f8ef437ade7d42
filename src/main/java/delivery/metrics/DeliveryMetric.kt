package delivery.metrics

/**
 * Represents a delivery metric.
 */
enum class DeliveryMetric {
    /**
     * Declaration order fixes each constant's ordinal and the order of values().
     */
    Delivered,
    Opened,
    Converted,
    Clicked,
}
