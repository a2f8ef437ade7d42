/*
 * Shows one non-cancelable error dialog with a single OK button, and dismisses it on destroy. The
 * OK press goes through DialogOkClickListener, which reads this presenter's onConfirm and restart
 * use case at click time.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import app.gallaza.ui2.MainActivity2
import dialog.applyButtonColors

@StabilityInferred(parameters = 0)
class ErrorDialogPresenter(
    private val activity: MainActivity2,
    internal val restartAndNavigateToIdentificationSessionInitialViewUseCase: RestartSessionUseCase
) : DialogPresenter {

    private var dialog: AlertDialog? = null

    /**
     * Replaced only when showDialog builds a new dialog. A null value makes OK fall back to the
     * restart use case.
     */
    internal var onConfirm: (() -> Unit)? = null

    private val okListener: (android.content.DialogInterface, Int) -> Unit = DialogOkClickListener(this)

    override fun showDialog(onConfirm: (() -> Unit)?) {

        // If a dialog is already on screen, the call returns early, so the new onConfirm is
        // dropped rather than stored.
        if (dialog?.isShowing == true) {
            return
        }

        this.onConfirm = onConfirm

        val builder = AlertDialog.Builder(activity, 2132017514)
        builder.setTitle(2131951929)
        builder.setMessage(2131951928)
        builder.setPositiveButton(
            android.R.string.ok,
            DialogInterface.OnClickListener { dialog, which ->
                okListener.invoke(dialog, which)
            }
        )

        dialog = builder.create()
        // Back presses and outside taps cannot close it, so OK is the only way out.
        dialog?.setCancelable(false)
        dialog?.show()

        dialog?.let { currentDialog ->
            currentDialog.applyButtonColors(activity)
        }
    }

    override fun onDestroy() {
        // The reference stays set; a later showDialog sees isShowing as false after dismiss and
        // builds a fresh dialog.
        dialog?.dismiss()
    }
}
