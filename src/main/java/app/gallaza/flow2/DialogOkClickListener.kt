/*
 * Handles the error dialog's OK press. It runs the presenter's stored confirm callback if one is
 * set, otherwise the presenter's restart use case, and then dismisses the dialog.
 */
package app.gallaza.flow2

class DialogOkClickListener(
    private val owner: ErrorDialogPresenter
) : Function2<android.content.DialogInterface, Int, Unit> {
    override fun invoke(p1: android.content.DialogInterface, p2: Int) {
        if (owner.onConfirm != null) {
            owner.onConfirm?.invoke()
        } else {
            owner.restartAndNavigateToIdentificationSessionInitialViewUseCase.execute()
        }
        p1.dismiss()
    }
}
