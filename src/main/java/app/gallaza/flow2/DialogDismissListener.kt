package app.gallaza.flow2

import android.content.DialogInterface

    /**
     * Negative button handler: only dismisses the dialog.
     */
    internal object DialogDismissListener : Function2<DialogInterface, Int, Unit> {
        /**
         * Ignores which, so it dismisses for any button it is attached to.
         */
        override fun invoke(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }
