/*
 * Assembles an AlertDialog.Builder from optional string resource ids and two click callbacks;
 * DialogCreator.createDialog can then turn it into a dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.gallaza.ui.DialogClickListener as DialogActionListener

object DialogBuilders {
    @JvmStatic
    fun buildDialogBuilder(
        context: Context,
        titleRes: Int?,
        messageRes: Int?,
        positiveRes: Int?,
        negativeRes: Int?,
        positiveActionListener: (DialogInterface, Int) -> Unit,
        negativeActionListener: (DialogInterface, Int) -> Unit
    ): AlertDialog.Builder =
        AlertDialog.Builder(context, 2132017514).apply {
            // A null id skips the setter, so that part stays unset.
            titleRes?.let { setTitle(it) }
            messageRes?.let { setMessage(it) }
            setPositiveButton(
                positiveRes?.let { context.getString(it) },
                DialogClickListener(
                    positiveActionListener
                )
            )
            // The negative callback is wrapped by the imported DialogActionListener with an extra
            // argument 1, unlike the positive one, which uses this package's DialogClickListener;
            // a null button id passes null text.
            setNegativeButton(
                negativeRes?.let { context.getString(it) },
                DialogActionListener(
                    negativeActionListener,
                    1
                )
            )
        }
}
