/*
 * Callback that receives a chosen identification flow; DocumentSubmitter implements it.
 */
package app.verification

import documentconfig.IdentificationFlow

interface DocumentListener {
    fun onDocument(document: IdentificationFlow)
}
