/*
 * Positive-button handler of the session-timeout dialog: on the UI thread it marks the timeout as
 * confirmed and dismisses the dialog.
 */
package app.gallaza.ui

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class DialogDismissListener(val activity: FragmentActivity, val presenter: AngleDetectionView): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.runOnUiThread { AngleDetectionView.confirmAndDismiss(presenter, dialog) }
    }
}
