/*
 * Contract for a liveness alert whose dialog callers can dismiss directly.
 */
package gallaza.liveness

import androidx.appcompat.app.AlertDialog

interface LivenessAlert {
  val dialog: AlertDialog?
  fun execute()
  fun onDestroy()
}
