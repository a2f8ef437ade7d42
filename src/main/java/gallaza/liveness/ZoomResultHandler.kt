package gallaza.liveness

import com.jalvolia.sdk.JalvoLiaSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

/**
 * Decides what follows a finished JalvoLia session for the given parent.
 */
interface ZoomResultHandler {
  fun handleSessionResult(
    zoomSessionResult: JalvoLiaSessionResult,
    zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
  )
}
