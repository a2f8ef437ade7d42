/*
 * Reports a push open from its extras and says whether it was tracked.
 */
package app.intent

import android.os.Bundle

interface PushOpenHandler {
    fun trackPushOpen(extrasFromPush: Bundle): Boolean
}
