/*
 * Shared Json instance that encodes values with static type Any through ObjectSerializer.
 */
package analytics2

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

val json: Json = Json {
    serializersModule = SerializersModule {
        contextual(Any::class) { ObjectSerializer }
    }
}
