/*
 * Callback interface that receives liveness state updates through onEvent.
 */
package callbacks

import liveness.LivenessState

interface Listener {
    fun onEvent(livenessState: LivenessState)
}
