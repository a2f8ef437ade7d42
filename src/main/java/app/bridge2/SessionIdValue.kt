package app.bridge2

import app.keyvalue.KeyedValue

/**
 * Exposes a session id as a KeyedValue under the fixed key "SessionID".
 */
class SessionIdValue(
    private val sessionId: String
) : KeyedValue {
    override fun getKey(): String {
        return "SessionID"
    }

    override fun getValue(): String {
        return this.sessionId
    }
}
