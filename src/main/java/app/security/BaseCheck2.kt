package app.security

import app.events.EventBuffer
import app.events.EventStore
import app.strings.StringCipher

/** Base for checks that keep a reference to a shared store; never active. */
abstract class BaseCheck2(session: ScanSession, val store: EventStore) :
    EventBuffer(session) {

    /**
     * Final, so no subclass can make itself active.
     */
    final override fun isActive(): Boolean = false

    companion object {
        /**
         * Runs once when the class is loaded, not once per instance.
         */
        init {
            // decoded on class load; the value is not kept
            StringCipher.decrypt(StringCipher.hexToBytes("D615F6E5BAD1DC"))
        }
    }
}
