/*
 * Encode-only serializer for arbitrary values, registered contextually for Any.
 */
package analytics2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

object ObjectSerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor = Hh.b_2(Any::class, arrayOf<KSerializer<*>>()).descriptor

    override fun deserialize(decoder: Decoder): Any = "not-implemented"

    override fun serialize(encoder: Encoder, value: Any) {
        // The value is first converted to a JsonElement, so only types AppInfo.toJsonElement can
        // convert are supported.
        val element = AppInfo.toJsonElement(value)
        encoder.o(JsonElement.serializer(), element)
    }
}
