/*
 * Builds the list of localized instruction lines for a capture step. It picks one set of strings
 * by whether the step is the face step, a document or a proof of address.
 */
package app.capture2

import android.content.Context
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

internal class StepInstructions {
    companion object {
        fun instructionsFor(context: Context, stepJsonName: String?, isScanningMultipleSides: Boolean, isDocument: Boolean): ArrayList<String> =
            arrayListOf<String>().apply {
                // Branches are tried in order, so the face step wins even when isDocument is true.
                // A null or any other step name falls through to the document flag.
                when {
                    stepJsonName == Step.FACE.jsonName -> {
                        // Scanning multiple sides gives three face lines; otherwise there is a
                        // single line.
                        if (isScanningMultipleSides) {
                            add(context.getString(R.string.faceScanMultiple1))
                            add(context.getString(R.string.faceScanMultiple2))
                            add(context.getString(R.string.faceScanMultiple3))
                        } else {
                            add(context.getString(R.string.faceScanSingle))
                        }
                    }
                    isDocument -> {
                        add(context.getString(R.string.documentInstruction1))
                        add(context.getString(R.string.documentInstruction2))
                        add(context.getString(R.string.documentInstruction3))
                        add(context.getString(R.string.documentInstruction4))
                        add(context.getString(R.string.documentInstruction5))
                    }
                    // Reached whenever isDocument is false, so the result is never empty; it holds
                    // one, three or five strings.
                    !isDocument -> {
                        add(context.getString(R.string.proofOfAddressInstruction1))
                        add(context.getString(R.string.proofOfAddressInstruction2))
                        add(context.getString(R.string.proofOfAddressInstruction3))
                        add(context.getString(R.string.proofOfAddressInstruction4))
                        add(context.getString(R.string.proofOfAddressInstruction5))
                    }
                }
            }
    }
}
