package app.gallaza.flow2

import com.jalvolia.sdk.JalvoLiaSessionResult
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

interface JalvoLiaResultListener {
    /**
     * Receives a JalvoLia session result along with its ZoomIdCheckInitializationParentVC.
     */
    fun onJalvoLiaResult(result: JalvoLiaSessionResult, parent: ZoomIdCheckInitializationParentVC)
}
