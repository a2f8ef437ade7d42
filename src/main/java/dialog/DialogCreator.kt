/*
 * Turns a configured AlertDialog.Builder into an AlertDialog without showing it.
 */
package dialog

import androidx.appcompat.app.AlertDialog

object DialogCreator {
    @JvmStatic
    fun createDialog(builder: AlertDialog.Builder): AlertDialog =
        builder.create()
}
