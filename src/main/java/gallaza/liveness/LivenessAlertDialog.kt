/*
 * Shows a non-cancelable alert built from an inflated layout and keeps it in dialog, so other
 * classes and onDestroy can dismiss it.
 */
package gallaza.liveness

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.gallaza.ui2.MainActivity2

class LivenessAlertDialog(
  activity: MainActivity2,
  private val layoutInflater: LayoutInflater
) : LivenessAlert {

  private val activity: AppCompatActivity = activity
  override var dialog: AlertDialog? = null

  override fun execute() {
    // Keeps repeated calls from stacking a second dialog while one is visible.
    if (dialog?.isShowing == true) return

    val builder = AlertDialog.Builder(activity, 2132017514)
    val inflater = layoutInflater.inflate(2131559083, null)
    builder.setView(inflater)

    dialog = builder.create()
    dialog?.setCancelable(false)
    dialog?.show()
  }

  override fun onDestroy() {
    dialog?.dismiss()
  }
}
