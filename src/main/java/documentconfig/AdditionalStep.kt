package documentconfig

import zb.SerializedName

/**
 * texts is a two-level String map, and settings values keep their SerializedValue type.
 */
class AdditionalStep(
    @SerializedName("texts") val texts: Map<String, Map<String, String>>,
    @SerializedName("settings") val settings: Map<String, SerializedValue>
)
