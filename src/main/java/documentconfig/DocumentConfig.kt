/*
 * Holds one document type's NFC flag, step names, additional steps and three processing ids, with
 * no logic of its own.
 */
package documentconfig

class DocumentConfig(
    val documentType: String,
    val nfcRequired: Boolean,
    val identificationSteps: List<String>,
    val additionalSteps: Map<String, AdditionalStep>,
    val processingId: String,
    val frontProcessingId: String,
    val backProcessingId: String
) {
}
