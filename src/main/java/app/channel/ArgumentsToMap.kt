/*
 * Passes a Map argument through; null or any non-map becomes an empty map.
 */
package app.channel

internal object ArgumentsToMap: (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        if (value is Map<*, *>?) value ?: emptyMap<Any?, Any?>() else emptyMap<Any?, Any?>()
}
