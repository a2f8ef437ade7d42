/*
 * Builds and shows the close confirmation dialog. The negative button only dismisses it, while the
 * positive button hands off to CloseAppConfirmListener, which chooses between closeAppEvent and
 * closeSdk.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import dialog.DialogBuilders
import dialog.applyButtonColors
import dialog.DialogCreator
import androidx.appcompat.app.AppCompatActivity

class RegularFlowAction(
    activity: MainActivity2,
    gallazaMainViewModel: GallazaMainViewModel
) : Executable2 {

    private val activity: AppCompatActivity = activity
    /**
     * Internal so that CloseAppConfirmListener, which receives this object, can reach the view
     * model.
     */
    internal val gallazaMainViewModel: GallazaMainViewModel = gallazaMainViewModel
    /**
     * Set only by execute, so reading it before the first execute throws. Each execute replaces it
     * with a new dialog.
     */
    lateinit var closeAppAlertDialog: AlertDialog

    private val dismissListener: (DialogInterface, Int) -> Unit = DismissDialogListener

    private val confirmListener: (DialogInterface, Int) -> Unit = CloseAppConfirmListener(this)

    override fun execute() {
        closeAppAlertDialog = DialogCreator.createDialog(
            DialogBuilders.buildDialogBuilder(
                context = activity,
                titleRes = R.string.gallaza_results_allow_camera_access,
                messageRes = R.string.gallaza_results_close_message,
                negativeRes = R.string.gallaza_results_for_quitting,
                positiveRes = R.string.gallaza_for_getting_back,
                negativeActionListener = dismissListener,
                positiveActionListener = confirmListener
            )
        )
        closeAppAlertDialog.show()
        // Runs after show, once the dialog's buttons exist to be recoloured.
        closeAppAlertDialog.applyButtonColors(activity)
    }
}
