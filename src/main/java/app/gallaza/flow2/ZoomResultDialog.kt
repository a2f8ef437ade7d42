/*
 * Builds the dialog from the session status and routes the button click by the screen that started
 * the ID check.
 */
package app.gallaza.flow2

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.di2.ActivitySessionHolder
import app.gallaza.ui2.MainActivity2
import androidx.core.content.ContextCompat
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import liveness2.getStatusThemeRes

/**
 * Shows a JalvoLia session outcome in a non-cancelable dialog whose only button decides where the
 * flow goes next.
 */
class ZoomResultDialog(
  private val activity: MainActivity2,
  private val zoomIdCheckUseCaseProvider: ActivitySessionHolder,
) : JalvoLiaResultListener {

  override fun onJalvoLiaResult(zoomSessionResult: JalvoLiaSessionResult, zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
    // The status extension maps to a string resource used as the message; the title and button
    // label are fixed resources.
    val statusThemeRes = zoomSessionResult.status.getStatusThemeRes()
    val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme).apply {
      setTitle(activity.resources.getString(R.string.zoom_result_error_title))
      setMessage(activity.resources.getString(statusThemeRes))
      setPositiveButton(activity.resources.getString(R.string.zoom_result_error_dismiss_label)) { dialog, _ ->
        onDialogDismissed(dialog, zoomIdCheckInitializationParentVC)
      }
    }

    // setCancelable(false) keeps back presses and outside touches from closing it. The positive
    // button is fetched after show, when the dialog's views exist, and the safe call covers a null
    // button.
    val confirmButton = builder.create().apply {
      show()
      setCancelable(false)
    }.getButton(DialogInterface.BUTTON_POSITIVE)

    confirmButton?.setTextColor(ContextCompat.getColor(activity, R.color.zoom_confirm_button))
  }

  private fun onDialogDismissed(dialog: DialogInterface, zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
    // IdentificationResults, SplashScreen and CountrySelection create a new ID check flow for that
    // parent before dismissing. DocumentsSelection and ConfirmationView only dismiss. Any other
    // value runs nothing here.
    when (zoomIdCheckInitializationParentVC) {
      ZoomIdCheckInitializationParentVC.DocumentsSelection -> {
        dialog.dismiss()
      }
      ZoomIdCheckInitializationParentVC.IdentificationResults -> {
        zoomIdCheckUseCaseProvider.session.createZoomIdCheckFlow(zoomIdCheckInitializationParentVC)
        dialog.dismiss()
      }
      ZoomIdCheckInitializationParentVC.SplashScreen -> {
        zoomIdCheckUseCaseProvider.session.createZoomIdCheckFlow(zoomIdCheckInitializationParentVC)
        dialog.dismiss()
      }
      ZoomIdCheckInitializationParentVC.ConfirmationView -> {
        dialog.dismiss()
      }
      ZoomIdCheckInitializationParentVC.CountrySelection -> {
        zoomIdCheckUseCaseProvider.session.createZoomIdCheckFlow(zoomIdCheckInitializationParentVC)
        dialog.dismiss()
      }
      else -> {}
    }
  }
}
