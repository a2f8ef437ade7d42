package com.gallaza.gallazaSdk.start

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.GallazaInProcessIdentificationResultsHandler
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus
import com.gallaza.gallazaSdk.api.models.GallazaProcessingResultState
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.api.FaceAuthenticationInitialization

/**
 * A host app's activity as the SDK start (README) plays it: starts identification or face
 * authentication, with a request code or through its ActivityResultLauncher, keeps what comes back.
 */
class ExampleHost : AppCompatActivity() {
    /** The result the SDK sent back: request code (-1 through the launcher), result code and data, once it came. */
    var result: Triple<Int, Int, Intent?>? = null

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result = Triple(-1, it.resultCode, it.data) }
        // The host's log sink, as an app sets it: the SDK's camera log events are printed.
        GallazaController.getInstance().gallazaLoggingHandler = object : GallazaLoggingHandlerUseCase {
            override fun logEvent(event: String, message: String, token: String) {
                if (event == GallazaLoggingTypeEnum.CAMERALOG.tag) println("  sdk log $event: $message")
            }
        }
    }

    fun startIdentification(token: String, settings: GallazaSettingsV2 = GallazaSettingsV2.GallazaBuilderV2().withAuthToken(token).build(), withLauncher: Boolean = false) {
        if (withLauncher) GallazaController.getInstance().initializeGallazaSDKV2WithManual(this, launcher, settings)
        else GallazaController.getInstance().initializeGallazaSDKV2WithManual(this, GallazaController.GALLAZA_REQUEST_CODE, settings)
    }

    fun startFaceAuthentication(initialization: FaceAuthenticationInitialization, withLauncher: Boolean) {
        if (withLauncher) {
            GallazaController.getInstance().initializeFaceAuthenticationSDKV2(this, launcher, initialization)
        } else {
            GallazaController.getInstance().initializeFaceAuthenticationSDKV2(this, GallazaController.GALLAZA_REQUEST_CODE, initialization)
        }
    }

    /**
     * Registers the host's in-process results handler: its own waiting screen when the flow finishes,
     * each status printed, and the flow continued once the result is final.
     */
    fun registerInProcessHandler() = GallazaCallbackController.setGallazaCallBackHandlerAfterSDKCloses(object : GallazaInProcessIdentificationResultsHandler {
        override fun onDestroy() = Unit
        override fun onGallazaFlowFinished(gallazaFlowSettings: GallazaFlowSettings) =
            CustomWaitingFragment.FragmentProvided(HostWaitingFragment())
        override fun onIdentificationStatusReceived(gallazaIdentificationResultStatus: GallazaIdentificationResultStatus) {
            println("  host's handler received: $gallazaIdentificationResultStatus")
            if (gallazaIdentificationResultStatus.gallazaProcessingResultState is GallazaProcessingResultState.FINISHED) GallazaCallbackController.continueFlow()
        }
    })

    /** The host's own waiting screen. */
    class HostWaitingFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TextView(inflater.context).apply { text = "The host checks your result" }
    }

    @Deprecated("the SDK answers through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GallazaController.GALLAZA_REQUEST_CODE) result = Triple(requestCode, resultCode, data)
    }
}
