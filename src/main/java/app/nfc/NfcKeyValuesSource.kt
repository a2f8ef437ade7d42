package app.nfc

import mf.x_2

interface NfcKeyValuesSource {
    /**
     * Returns the key-values stream for the session that authToken identifies.
     */
    fun observeKeyValues(authToken: String): x_2<*>
}
