/*
 * Adds or replaces one key inside the event's nested "device" JSON object by copying the existing
 * entries into new objects and handing the result to l.
 */
package analytics2

import com.segment.analytics.kotlin.core.BaseEvent
import defaults.EmptyJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject

fun BaseEvent.putDeviceProperty(
    key: String,
    value: String,
    serializer: KSerializer<String>,
) {
    val jsonValue = Json.encodeToJsonElement(serializer, value)
    // A missing or non-object "device" entry starts from an empty object.
    val currentDevice = d()["device"]?.let { AppInfo.toJsonObjectOrNull(it) } ?: EmptyJson.emptyJsonObject()
    val updatedProperties = buildJsonObject {
        AppInfo.putAll(this, this@putDeviceProperty.d())
        val updatedDevice = buildJsonObject {
            AppInfo.putAll(this, currentDevice)
            // Written after the copy, so an existing key of the same name is overwritten.
            put(key, jsonValue)
        }
        // Replaces the copied "device" entry with the updated one.
        put("device", updatedDevice)
    }
    l(updatedProperties)
}
