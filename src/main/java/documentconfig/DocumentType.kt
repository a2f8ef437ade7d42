/*
 * Moshi-mapped document type entry whose equality and hash are built from type, steps and
 * additional steps.
 */
package documentconfig

import com.squareup.moshi.Json

class DocumentType(
    @Json(name = "type") var type: DocumentDetails,
    @Json(name = "steps") var steps: List<String>,
    @Json(name = "additionalSteps") var additionalSteps: Map<String, AdditionalStep>,
    @Json(name = "nfcSupported") var nfcSupported: Boolean?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so an instance of any subclass never equals a DocumentType.
        if (other?.javaClass != DocumentType::class.java) return false

        other as DocumentType

        if (type != other.type) return false
        if (steps != other.steps) return false
        if (additionalSteps != other.additionalSteps) return false

        // nfcSupported is left out, so two entries that differ only in it are equal.
        return true
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals with the usual 31 multiplier, so equal entries hash
        // alike.
        var result = type.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + additionalSteps.hashCode()
        return result
    }
}
