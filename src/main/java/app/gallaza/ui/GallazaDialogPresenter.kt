/*
 * Shows loading and error dialogs driven by the main view model's loading state, and dims the
 * capture controls while loading. Once observeState registers, Loading opens a non-cancelable
 * loading dialog and fades and disables the capture button and title. Failed cancels that dialog
 * and shows an error dialog, and Finished runs cancelSession, which resets the state to Idle and
 * restores those two controls. alertDialog holds only the loading dialog; the error dialog is
 * closed by its retry button, which reaches retryAndDismiss through DialogClickListener id 0.
 */
package app.gallaza.ui

import com.gallaza.gallazaSdk.R
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import flow.GallazaMainViewModel
import app.gallaza.state.LoadingState
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity

class GallazaDialogPresenter(
    private val gallazaMainViewModel: GallazaMainViewModel,
    view: View,
    private val viewLayoutInflater: LayoutInflater,
    private val viewLifecycleOwner: LifecycleOwner,
    private val context: Context
) {
    private var alertDialog: AlertDialog? = null
    /**
     * title and captureButton are non-null properties, so the view must contain both or
     * construction throws. The other three lookups may find nothing.
     */
    private val title: View = view.findViewById(R.id.titleTextView)
    private val numberTextView: TextView? = view.findViewById(R.id.numberTextView)
    private val exampleTextView: View? = view.findViewById(R.id.exampleTextView)
    private val imageCardView: CardView? = view.findViewById(R.id.imageView)
    private val captureButton: Button = view.findViewById(R.id.captureButton)

    /**
     * Each call builds a new dialog and stores it in alertDialog. The three alpha fades run over
     * 300 ms, while the card and example text hide at once.
     */
    fun showLoadingDialog() {
        val dialogBuilder = AlertDialog.Builder(context, R.style.GallazaButtonAlertDialog)
        val viewInflate = viewLayoutInflater.inflate(R.layout.dialog_loading, null)
        dialogBuilder.setView(viewInflate)
        val alertDialogCreated = dialogBuilder.create()
        alertDialog = alertDialogCreated
        alertDialogCreated.setCancelable(false)
        alertDialog?.show()
        captureButton.animate()?.alpha(0f)?.setDuration(300)
        captureButton.setEnabled(false)
        title.animate()?.alpha(0f)?.setDuration(300)
        title.setEnabled(false)
        numberTextView?.animate()?.alpha(0f)?.setDuration(300)
        imageCardView?.setVisibility(View.INVISIBLE)
        exampleTextView?.setVisibility(View.INVISIBLE)
    }

    fun cancelSession() {
        // Setting Idle first means the observer receives Idle, which it ignores. LiveData's
        // setValue must run on the main thread.
        gallazaMainViewModel.loadingState().value = LoadingState.Idle
        alertDialog?.cancel()
        captureButton.animate()?.alpha(1f)?.setDuration(300)
        captureButton.setEnabled(true)
        title.animate()?.alpha(1f)?.setDuration(300)
        title.setEnabled(true)
    }

    /**
     * The error dialog is not stored in alertDialog, so dismissDialog and cancelSession never
     * close it.
     */
    fun showErrorDialog() {
        alertDialog?.cancel()
        val dialogBuilder = AlertDialog.Builder(context, R.style.GallazaButtonAlertDialog)
        dialogBuilder.setTitle(context.getResources().getString(R.string.gallaza_cameraSession_error_fetching_instruction))
        dialogBuilder.setMessage(context.getResources().getString(R.string.gallaza_cameraSession_dialog_try_again))
        // Id 0 makes DialogClickListener call retryAndDismiss with this presenter.
        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.gallaza_cropping_try_again), DialogClickListener(this, 0))
        val alertDialogCreated = dialogBuilder.create()
        alertDialogCreated.show()
        alertDialogCreated.setCancelable(false)
        alertDialogCreated.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(context, R.color.gallazaIconsColor))
    }

    /**
     * No dialog reacts to state changes until this is called. LiveData stops delivering once
     * viewLifecycleOwner is destroyed.
     */
    fun observeState() {
        gallazaMainViewModel.loadingState().observe(viewLifecycleOwner, FunctionObserver { state ->
            if (state is LoadingState.Loading) {
                showLoadingDialog()
            } else if (state is LoadingState.Failed) {
                showErrorDialog()
            } else if (state is LoadingState.Finished) {
                cancelSession()
            } else if (state == LoadingState.Idle) {
                // Do nothing
            }
        })
    }

    /**
     * Cancels only the stored loading dialog and leaves the state and the controls unchanged.
     */
    fun dismissDialog() {
        alertDialog?.cancel()
    }

    companion object {
        fun retryAndDismiss(view: GallazaDialogPresenter, dismissDialog: DialogInterface) {
            // The state goes back to Idle before the retry. context must be an GallazaMainActivity,
            // or the cast throws.
            view.gallazaMainViewModel.loadingState().value = LoadingState.Idle
            (view.context as GallazaMainActivity).getRetryUseCase().execute()
            dismissDialog.dismiss()
        }
    }
}
