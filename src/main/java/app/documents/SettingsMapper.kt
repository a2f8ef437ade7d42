/*
 * Converts a loosely typed settings map into SerializedValue entries, keeping only Boolean, Int,
 * Double and String values, in the source map's iteration order thanks to LinkedHashMap.
 */
package app.documents

import documentconfig.SerializedValue

object SettingsMapper {
    fun toSerializableMap(map: Map<String, *>?): LinkedHashMap<String, SerializedValue> {
        val out = LinkedHashMap<String, SerializedValue>()
        // A null map gives an empty result; values of any other type, including Long, Float and
        // null, are dropped without error.
        map?.forEach {
            when (val value = it.value) {
                is Boolean -> {
                    out[it.key] = SerializedValue.BooleanValue(value)
                }

                is Int -> {
                    out[it.key] = SerializedValue.IntValue(value)
                }

                is Double -> {
                    // Doubles are stored as IntValue, truncated, not as a separate type.
                    out[it.key] = SerializedValue.IntValue(value.toInt())
                }

                is String -> {
                    out[it.key] = SerializedValue.StringValue(value)
                }

                else -> Unit // не сериализуется
            }
        }
        return out
    }
}
