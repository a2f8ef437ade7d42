/*
 * Watches the view model's initial loading resource and decides for each emission whether to start
 * liveness through the injected component's controller.
 */
package app.gallaza.flow2

import app.di.LivenessComponent
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import loading.InitialLoadingState
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

/**
 * Starts a JalvoLia session after a successful load, unless the identification is suspected or its
 * manual identification status is not INACTIVE.
 */
class JalvoLiaLivenessStarter(
  private val activity: MainActivity2,
  private val gallazaMainViewModel: GallazaMainViewModel,
  private val jalvoLiaLivenessUseCaseProvider: LivenessComponent,
) : ViewInitializer {

  override fun execute() {
    // Observing with the activity as lifecycle owner ties delivery to its lifecycle; every
    // emission is checked, not just the first.
    gallazaMainViewModel.initialLoadingResource.observe(activity) { resource -> onJalvoLiaResource(resource) }
  }

  private fun onJalvoLiaResource(resource: Resource<*>?) {
    resource?.let {
      val identificationResult = gallazaMainViewModel.diProvider.storesProvider().identificationResultStore().result
      if (!identificationResult.suspectedIdentificationStatus.autoSuspected
          && !identificationResult.suspectedIdentificationStatus.manualSuspected
          && identificationResult.manualIdentificationStatus == InternalManualIdentificationStatus.INACTIVE
          && resource.status == Status.SUCCESS
      ) {
        // With data, the cast assumes an InitialLoadingState and throws on any other type;
        // liveness starts only if the partner enables zoomLiveliness, after the view model marks
        // the liveness flow as started.
        resource.data?.let {
          if ((it as InitialLoadingState).partnerInfo.zoomLiveliness) {
            gallazaMainViewModel.startLivenessFlow()
            jalvoLiaLivenessUseCaseProvider.controller.startLiveness()
          }
        } ?: run {
          if (gallazaMainViewModel.faceAuthenticationInfoStore.method === FaceAuthenticationMethod.ACTIVE_LIVENESS) {
            jalvoLiaLivenessUseCaseProvider.controller.startLiveness()
          }
        }
      }
    }
  }
}
