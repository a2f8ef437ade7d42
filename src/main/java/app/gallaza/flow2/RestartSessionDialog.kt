/*
 * Builds and shows a two-button restart confirmation dialog through the shared builder helpers,
 * and dismisses it on destroy. The positive button is wired to DialogConfirmListener, built with
 * this instance. The companion exposes the private restart use case within the module.
 */
package app.gallaza.flow2

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import app.gallaza.ui2.MainActivity2
import dialog.DialogBuilders
import dialog.applyButtonColors
import dialog.DialogCreator

@StabilityInferred(parameters = 0)
class RestartSessionDialog(
    private val activity: MainActivity2,
    private val restartAndNavigateToIdentificationSessionInitialViewUseCase: RestartSessionUseCase
) : DestroyableExecutable {

    private var dialog: AlertDialog? = null

    private val positiveListener: (android.content.DialogInterface, Int) -> Unit = DialogConfirmListener(this)

    /**
     * Only closes the dialog; no session state changes.
     */
    private val negativeListener: (android.content.DialogInterface, Int) -> Unit = { dialog, _ ->

        dialog.dismiss()
    }

    /**
     * Unlike ErrorDialogPresenter, there is no check for a dialog already showing. Each call
     * builds and shows a new dialog, and the field keeps only the latest one.
     */
    override fun execute() {
        val builder = DialogBuilders.buildDialogBuilder(
            context = activity,
            titleRes = 2131951966,
            messageRes = 2131951941,
            positiveRes = 2131951948,
            negativeRes = 2131951959,
            positiveActionListener = positiveListener,
            negativeActionListener = negativeListener
        )
        dialog = DialogCreator.createDialog(builder)
        dialog?.show()

        dialog?.let { currentDialog ->
            currentDialog.applyButtonColors(activity)
        }
    }

    override fun onDestroy() {
        // Dismisses only the most recent dialog held in the field.
        dialog?.dismiss()
    }

    companion object {
        /**
         * The restart use case the dialog's positive button runs.
         */
        internal fun getRestartUseCase(dialog: RestartSessionDialog): RestartSessionUseCase =
            dialog.restartAndNavigateToIdentificationSessionInitialViewUseCase
    }
}
