/*
 * Wraps a client id string as a KeyedValue under the fixed key "MobileClientID".
 */
package app.bridge2

import params.KeyedValue

class MobileClientIdValue(
    private val clientId: String
) : KeyedValue<String> {
    override fun getKey(): String {
        return "MobileClientID"
    }

    override fun getValue(): String {
        return this.clientId
    }
}
