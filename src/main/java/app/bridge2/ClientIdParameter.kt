/*
 * Supplies the client id to the SDK as a keyed value under "ClientID".
 */
package app.bridge2

import params.KeyedValue

class ClientIdParameter(private val clientId: String) : KeyedValue<String> {
    override fun getKey(): String = "ClientID"
    override fun getValue(): String = clientId
}
