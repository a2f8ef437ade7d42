/*
 * Shows and hides a blocking progress dialog by following the view model's loading dialog state.
 * attachToActivity must be called first. It observes dialogState with the activity as lifecycle
 * owner and sends each value to showDialogForState. The loadingDialog field is shared between that
 * handler and onDestroy, which cancels whatever dialog it holds last.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import flow.GallazaMainViewModel

@StabilityInferred(parameters = 0)
class GallazaDialogObserver(private val gallazaMainViewModel: GallazaMainViewModel): ActivityLifecycleBindable {

    private var loadingDialog: AlertDialog? = null

    /**
     * Each Loading state builds and shows a new dialog; Canceled dismisses the latest one.
     */
    private fun showDialogForState(activity: FragmentActivity, loadingDialogState: LoadingDialogState) {
        when (loadingDialogState) {
            LoadingDialogState.Loading -> {
                val dialogBuilder: AlertDialog.Builder =
                    AlertDialog.Builder(activity, R.style.gallaza_DialogStyle)

                val inflater: LayoutInflater = activity.layoutInflater
                // A null parent means the layout's root layout params are not applied. The
                // builder's setView sizes the view instead.
                val dialogView: View = inflater.inflate(R.layout.dialog_gallaza_progress, null)
                dialogBuilder.setView(dialogView)

                loadingDialog = dialogBuilder.create()
                // Back presses and outside taps cannot close it. Only a Canceled state or
                // onDestroy closes it.
                loadingDialog?.setCancelable(false)
                loadingDialog?.show()
            }

            LoadingDialogState.Canceled -> loadingDialog?.dismiss()
        }
    }

    override fun attachToActivity(activity: AppCompatActivity) {
        // LiveData delivers values only while the activity is at least started, and it removes
        // this observer when the activity is destroyed.
        gallazaMainViewModel.dialogState.observe(activity) {
            showDialogForState(activity, it)
        }
    }

    override fun onDestroy() {
        // Does nothing if no Loading state ever arrived.
        loadingDialog?.cancel()
    }
}
