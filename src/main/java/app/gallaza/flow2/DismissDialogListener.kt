/*
 * Stateless dialog button handler that only dismisses the dialog.
 */
package app.gallaza.flow2

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
