package analytics.util

import com.segment.analytics.kotlin.core.BaseEvent
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Collects the JSON primitives reached by following [path] from [element].
 * Arrays are searched element by element; returns an empty list if nothing is found.
 */
private fun extractValues(element: JsonElement, path: List<String>): List<JsonPrimitive> {
    if (path.isEmpty()) {
        // A JSON null counts as a JsonPrimitive here, so it is returned too.
        return when (element) {
            is JsonPrimitive -> listOf(element)
            else -> emptyList()
        }
    }

    val key = path.first()
    val rest = path.drop(1)

    // Arrays keep the same path, so tokens nested inside arrays are all collected. For example,
    // {"device":[{"token":"a"},{"token":"b"}]} gives ["a","b"].
    return when (element) {
        is JsonObject -> element[key]?.let { extractValues(it, rest) } ?: emptyList()
        is JsonArray -> element.flatMap { extractValues(it, path) }
        else -> emptyList()
    }
}

fun BaseEvent.extractDeviceToken(): List<JsonPrimitive> {
    val path = "device.token".split('.')
    return extractValues(this.context, path)
}
