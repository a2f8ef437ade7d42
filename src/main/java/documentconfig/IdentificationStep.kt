/*
 * Sealed step type with a plain named step and a step that also carries texts and settings, both
 * parcelized, plus helpers that read position settings.
 */
package documentconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class IdentificationStep(open val name: String) : Parcelable {

    // Step that carries its own texts and settings from the additional steps configuration
    @Parcelize
    class StepWithTexts(
        override var name: String,
        var texts: Map<String, Map<String, String>>,
        var settings: Map<String, SerializedValue>
    ) : IdentificationStep(name)

    @Parcelize
    class SimpleStep(override var name: String) : IdentificationStep(name)

    object AdditionalStepsUtils {

        fun getPositionFromSettings(settings: Map<String, SerializedValue>): Int? {
            // Only an IntValue counts; a missing key or any other value type gives null.
            val intValue = settings["position"] as? SerializedValue.IntValue
            return intValue?.value
        }

        fun hasPositionForAllSteps(additionalSteps: Map<String, AdditionalStep>): Boolean {
            var hasPosition = true

            for (key in additionalSteps.keys) {
                // Checks only that the key is present, so a non-integer position passes here even
                // though getPositionFromSettings returns null for it; an empty map gives true.
                if (additionalSteps[key]?.settings?.get("position") == null) {
                    hasPosition = false
                }
            }

            return hasPosition
        }
    }
}
