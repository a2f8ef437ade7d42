/*
 * Converts org.json trees into kotlinx.serialization JSON elements by recursing through arrays and
 * objects, turning null into JsonNull and handing other values to PrimitiveConverter.
 */
package app.config

import Mh.A_2
import Mh.c_2
import analytics2.PrimitiveConverter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray.toJsonArray(): JsonArray {
    return c_2().apply {
        for (index in 0 until length()) {
            val element = opt(index)

            a(element.toJsonElement())
        }
    }.b()
}

internal fun JSONObject.toJsonObject(): JsonObject {
    return A_2().apply {
        keys().forEach {
            val element = opt(it)

            b(it, element.toJsonElement())
        }
    }.a()
}

/**
 * Checks run in order: null first, then the two container types recurse, and every remaining value
 * goes to PrimitiveConverter.
 */
private fun Any?.toJsonElement(): JsonElement = when (this) {
    null -> JsonNull
    is JSONObject -> toJsonObject()
    is JSONArray -> toJsonArray()
    else -> PrimitiveConverter.toJsonPrimitive(this)
}
