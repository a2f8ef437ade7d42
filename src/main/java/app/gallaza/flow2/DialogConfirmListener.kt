package app.gallaza.flow2

import android.content.DialogInterface

    /**
     * Positive button handler: runs the restart use case and dismisses the dialog.
     */
    internal class DialogConfirmListener(
        private val owner: RestartSessionDialog,
    ) : Function2<DialogInterface, Int, Unit> {
        /**
         * The which argument is ignored, so this acts the same for any button it is set on.
         */
        override fun invoke(di: DialogInterface, which: Int) {
            RestartSessionDialog.getRestartUseCase(owner).execute()
            di.dismiss()
        }
    }
