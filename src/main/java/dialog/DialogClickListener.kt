/*
 * Adapts a Kotlin lambda to DialogInterface.OnClickListener, forwarding the dialog and the clicked
 * button's value unchanged.
 */
package dialog

import android.content.DialogInterface

class DialogClickListener(
    val listener: (DialogInterface, Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        listener(di, i)
    }
}
