/*
 * Predicate that matches an identification step only when its name equals "NFC".
 */
package app.nfc2

import documentconfig.IdentificationStep

internal object NfcMethodPredicateAlt : (IdentificationStep) -> Boolean {
    override fun invoke(method: IdentificationStep): Boolean = method.name == "NFC"
}
