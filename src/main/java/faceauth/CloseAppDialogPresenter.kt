/*
 * Shows a two-button confirmation dialog over the activity when execute runs. The negative button
 * only dismisses the dialog. The positive button casts the activity to FaceAuthenticationActivity
 * and asks its route helper to cancel face authentication, so this presenter must be built with
 * that activity.
 */
package faceauth

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import dialog.applyButtonColors
import dialog.DialogBuilders
import dialog.DialogCreator
import app.gallaza.flow2.Executable2
import app.gallaza.ui2.MainActivity2

/**
 * Presenter class for the [AlertDialog] closing the [FaceAuthenticationActivity].
 */
class CloseAppDialogPresenter(private val activity: MainActivity2) : Executable2 {

    /**
     * Set by execute; reading it before then throws, and each execute replaces it with a new
     * dialog.
     */
    lateinit var closeAppAlertDialog: AlertDialog

    private val confirmListener = { _: DialogInterface, _: Int ->
        (activity as FaceAuthenticationActivity).routeHelper.cancelFaceAuthentication()
    }

    private val dismissListener = { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
    }

    override fun execute() {
        closeAppAlertDialog = DialogCreator.createDialog(DialogBuilders.buildDialogBuilder(
            context = activity,
            titleRes = R.string.iy_cancel_liveness_dialog_title,
            messageRes = R.string.iy_cancel_liveness_dialog_message,
            negativeRes = R.string.iy_dismiss_alert,
            positiveRes = R.string.iy_stop_liveness_button,
            negativeActionListener = dismissListener,
            positiveActionListener = confirmListener
        ))

        closeAppAlertDialog.show()
        // Applied after show(), once the dialog has been created.
        closeAppAlertDialog.applyButtonColors(activity)
    }
}
