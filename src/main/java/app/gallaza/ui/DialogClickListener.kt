package app.gallaza.ui

import android.content.DialogInterface

// id 0 retries through an GallazaDialogPresenter, any other id invokes target as a (DialogInterface, Int) callback
class DialogClickListener(
    val target: Any,
    val id: Int
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            // The pressed button is ignored here; any button retries the presenter.
            0 -> GallazaDialogPresenter.retryAndDismiss(target as GallazaDialogPresenter, dialog)
            else -> {
                // A target that is not a two-argument function throws ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                (target as (DialogInterface, Int) -> Any?).invoke(dialog, which)
            }
        }
    }
}
