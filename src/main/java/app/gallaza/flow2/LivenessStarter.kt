/*
 * Initializes the liveness view model with the activity, the global SDK settings and a liveness
 * processor chosen by whether face authentication is configured.
 */
package app.gallaza.flow2

import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import liveness.facetec.LivenessViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings

class LivenessStarter(private val activity: MainActivity2, private val livenessesViewModel: LivenessViewModel, private val gallazaMainViewModel: GallazaMainViewModel) {

  fun startLiveness() {
    // Nothing happens while the view model has no zoomSdk.
    livenessesViewModel.zoomSdk?.let {
      with(gallazaMainViewModel) {
        // Face authentication uses its own processor; every other case uses the regular liveness
        // processor.
        val livenessProcessor = if (gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
          diProvider.faceAuthLivenessProcessor
        } else {
          diProvider.livenessProcessor
        }

        livenessesViewModel.initialize(
            activity,
            GallazaController.getInstance().settings.gallazaUISettingsV2.gallazaLivenessUISettingsV2,
            GallazaController.getInstance().settings,
            GallazaController.getInstance().settings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL,
            GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
            diProvider.dispatchers(),
            livenessProcessor,
            diProvider.liveness().documentSession,
            loggingHandler,
        )
      }
    }
  }
}
