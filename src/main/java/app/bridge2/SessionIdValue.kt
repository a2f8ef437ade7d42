/*
 * Wraps a session id string as a KeyedValue under the fixed key "SessionID".
 */
package app.bridge2

import params.KeyedValue

class SessionIdValue(
    private val sessionId: String
) : KeyedValue<String> {
    override fun getKey(): String {
        return "SessionID"
    }

    override fun getValue(): String {
        return this.sessionId
    }
}
