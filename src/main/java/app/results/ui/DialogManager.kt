/*
 * Shows two modal dialogs over the results screen and keeps each one in a field, so a repeated
 * show call while it is visible returns early and dismissDialogs can close both. The response
 * dialog's text comes from resultViewModel.buildResponseText, which receives the raw response, the
 * current document's type and the flow controller's callback. The retake dialog has two exits: its
 * button runs continueButtonCallback, and its close icon asks the back-action resolver whether to
 * run the activity's quizPresenter or navigationController before running retakeButtonCallback.
 */
package app.results.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import flow.GallazaMainViewModel
import androidx.appcompat.app.AppCompatActivity
import camera.upload.BackActionResolver
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import identification.results2.IdentificationResultsViewModel
import ui.click.ClickBinder

internal class DialogManager(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val resultViewModel: IdentificationResultsViewModel,
    private val layoutInflater: LayoutInflater,
    activity: GallazaMainActivity,
) {
    /**
     * Kept as AppCompatActivity; the close icon casts it back to GallazaMainActivity, which the
     * constructor's parameter type guarantees.
     */
    private val activity: AppCompatActivity = activity

    /**
     * Each show call replaces this with a newly built dialog; the isShowing guard and
     * dismissDialogs read it.
     */
    private var retakeDialog: AlertDialog? = null
    private var responseDialog: AlertDialog? = null

    /**
     * A dialog that was never built is null here and is skipped.
     */
    fun dismissDialogs() {
        retakeDialog?.dismiss()
        responseDialog?.dismiss()
    }

    fun showResponseDialog(response: String, continueButtonCallback: () -> Unit) {
        // This stops a second identical dialog from stacking on a visible one; a dismissed or
        // never-built dialog is built again.
        if (responseDialog?.isShowing == true) {
            return
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)

        val view: View = layoutInflater.inflate(R.layout.dialog_response, null)

        val textViewResponseIdentTitle: TextView = view.findViewById(R.id.textViewResponseIdentTitle)
        val textViewResponseIdentContent: TextView =
            view.findViewById(R.id.textViewResponseIdentContent)
        val buttonContinue: Button = view.findViewById(R.id.buttonAdditionalContinue)

        textViewResponseIdentTitle.text = activity.getString(R.string.IFS_notification_title)

        // The !! throws NullPointerException if the store has no current document, so this must
        // only run after one is set.
        val documentTypeEnum = gallazaMainViewModel.currentDocumentStore
            .getCurrentDocument()!!.documentTypeData.documentType
        // Null when no issuing country was chosen; buildResponseText receives it as is.
        val ifsCallback = gallazaMainViewModel.flowController?.getCallback()

        textViewResponseIdentContent.text = resultViewModel.buildResponseText(
            activity,
            response,
            documentTypeEnum,
            ifsCallback,
        )

        buttonContinue.text = activity.getString(R.string.IFS_notification_button)

        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closing.
        ClickBinder.bind(buttonContinue) {
            responseDialog?.dismiss()
            continueButtonCallback()
        }

        builder.setView(view)

        responseDialog = builder.create()
        // Because the dialog is not cancelable, back presses and outside touches leave it open;
        // only Continue or dismissDialogs closes it.
        responseDialog?.setCancelable(false)
        responseDialog?.show()
    }

    fun showRetakeDialog(continueButtonCallback: () -> Unit, retakeButtonCallback: () -> Unit) {
        if (retakeDialog?.isShowing == true) {
            return
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)

        val view: View = layoutInflater.inflate(R.layout.dialog_retake, null)

        val textViewRetakeTitle: TextView = view.findViewById(R.id.textViewRetakeTitle)
        val textViewRetakeContent: TextView = view.findViewById(R.id.textViewRetakeContent)
        val buttonRetake: Button = view.findViewById(R.id.buttonRetakePicture)
        val fragmentCloseImageView: androidx.appcompat.widget.AppCompatImageView =
            view.findViewById(R.id.fragmentCloseImageView)

        textViewRetakeTitle.text = activity.getString(R.string.ID_IS_retake_title)
        textViewRetakeContent.text = activity.getString(R.string.ID_IS_retake_subtitle)

        // This button runs continueButtonCallback; retakeButtonCallback is run only from the close
        // icon.
        ClickBinder.bind(buttonRetake) {
            retakeDialog?.dismiss()
            continueButtonCallback()
        }

        ClickBinder.bind(fragmentCloseImageView) {
            retakeDialog?.dismiss()
            // The cast throws ClassCastException if backActionResolver holds another type;
            // CloseSDK runs quizPresenter, and any other result runs navigationController.
            when ((gallazaMainViewModel.backActionResolver as BackActionResolver).resolveBackAction()) {
                HandleBackActionFromCameraSessionEnum.CloseSDK ->
                    (activity as GallazaMainActivity).quizPresenter.execute()
                else ->
                    (activity as GallazaMainActivity).navigationController.execute()
            }
            // This runs after whichever presenter or controller the back action chose.
            retakeButtonCallback()
        }

        builder.setView(view)

        retakeDialog = builder.create()
        retakeDialog?.setCancelable(false)
        retakeDialog?.show()
    }

}
