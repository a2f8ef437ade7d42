/*
 * Moshi-mapped additional step holding nested texts and its settings values.
 */
package documentconfig

import com.squareup.moshi.Json

class AdditionalStep(
    @Json(name = "texts") val texts: Map<String, Map<String, String>>,
    @Json(name = "settings") val settings: Map<String, SerializedValue>
)
