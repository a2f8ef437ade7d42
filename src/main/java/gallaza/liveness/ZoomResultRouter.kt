package gallaza.liveness

import app.gallaza.flow2.JalvoLiaResultListener
import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalvolia.sdk.JalvoLiaSessionResult
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import app.di2.ActivitySessionHolder
import app.gallaza.ui2.MainActivity2

class ZoomResultRouter(
  activity: MainActivity2,
  private val showJalvoLiaAlertUseCase: JalvoLiaResultListener,
  private val zoomIdCheckUseCaseProvider: ActivitySessionHolder
) : ZoomResultHandler {

  private val activity: AppCompatActivity = activity

  /**
   * Handles the result of a Zoom session.
   *
   * If the session ended because camera permission was denied and the permission is now granted,
   * the Zoom ID check flow is created. Otherwise a JalvoLia alert is shown for the result.
   *
   * @param zoomSessionResult The result of the Zoom session
   */
  override fun handleSessionResult(zoomSessionResult: JalvoLiaSessionResult,
                                   zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC) {
    // Permission is checked again here. A denial that has since been granted restarts the ID check
    // flow. Any other status, including a denial still in force, goes to the alert listener.
    if (zoomSessionResult.status == JalvoLiaSessionStatus.CAMERA_PERMISSION_DENIED
      && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    ) {
      zoomIdCheckUseCaseProvider.session
        .createZoomIdCheckFlow(zoomIdCheckInitializationParentVC)

    } else {
      showJalvoLiaAlertUseCase.onJalvoLiaResult(zoomSessionResult, zoomIdCheckInitializationParentVC)
    }
  }
}
