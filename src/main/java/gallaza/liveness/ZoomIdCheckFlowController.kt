package gallaza.liveness

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import liveness.flow.LivenessSessionPresenter
import app.gallaza.ui2.MainActivity2
import flow.GallazaMainViewModel

class ZoomIdCheckFlowController(
  activity: MainActivity2,
  private val gallazaMainViewModel: GallazaMainViewModel
) {

  private val activity: q.c_2 = activity

  /**
   * Null until createZoomIdCheckFlow runs; only this class can set it.
   */
  var zoomIdCheckFlow: LivenessSessionPresenter? = null
    private set

  fun createZoomIdCheckFlow(
    zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
  ) {
    // Each call builds a new presenter and replaces the previous one. Throws if userDetailsService
    // returns null, or if the activity is not an GallazaMainActivity.
    zoomIdCheckFlow =
      LivenessSessionPresenter(
        userDetailsService =
          gallazaMainViewModel.diProvider.identification().userDetailsService()!!,
        dispatchers = gallazaMainViewModel.diProvider.dispatchers(),
        sessionTokenUseCase = gallazaMainViewModel.diProvider.liveness().sessionTokenUseCase(),
        enrollmentUseCase = gallazaMainViewModel.diProvider.liveness().enrollmentUseCase(),
        verifyIdLivenessUseCase = gallazaMainViewModel.diProvider.liveness().verifyIdLivenessUseCase(),
        compositeDisposable = gallazaMainViewModel.compositeDisposable(),
        activityWeakReference = activity,
        activity = activity as GallazaMainActivity,
        zoomLicenseSource = gallazaMainViewModel.diProvider.liveness().zoomLicenseSource(),
        zoomLicenseStore = gallazaMainViewModel.diProvider.liveness().zoomLicenseStore(),
        zoomSdkInitializer = gallazaMainViewModel.diProvider.liveness().zoomSdkInitializer(),
        loggingHandler = gallazaMainViewModel.loggingHandler,
        zoomIdCheckInitializationParentVC = zoomIdCheckInitializationParentVC
      )
  }
}
