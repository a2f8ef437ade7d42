/*
 * Builds and holds the LivenessSessionPresenter for the ID check. It wires the presenter with the
 * main view model's session, dispatchers, composite disposable and logging handler, plus the use
 * cases from its liveness DI provider. The presenter stays null until createZoomIdCheckFlow runs,
 * and only this class can set it.
 */
package gallaza.liveness

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import liveness.flow.LivenessSessionPresenter
import app.gallaza.ui2.MainActivity2
import flow.GallazaMainViewModel
import androidx.appcompat.app.AppCompatActivity

class ZoomIdCheckFlowController(
  activity: MainActivity2,
  private val gallazaMainViewModel: GallazaMainViewModel
) {

  private val activity: AppCompatActivity = activity

  /**
   * Callers that read an earlier presenter keep that instance after a later create call; this
   * property then points only at the new one.
   */
  var zoomIdCheckFlow: LivenessSessionPresenter? = null
    private set

  /**
   * The parent VC is passed to the presenter unchanged; the controller keeps no reference of its
   * own to it.
   */
  fun createZoomIdCheckFlow(
    zoomIdCheckInitializationParentVC: ZoomIdCheckInitializationParentVC
  ) {
    // Each call builds a new presenter and replaces the previous one. Throws if userDetailsService
    // returns null, or if the activity is not an GallazaMainActivity.
    zoomIdCheckFlow =
      LivenessSessionPresenter(
        identificationUserDetailsService =
          gallazaMainViewModel.session!!,
        rxJavaUtils = gallazaMainViewModel.diProvider.dispatchers(),
        getLivenessSessionTokenResponseUseCase = gallazaMainViewModel.diProvider.liveness().documentSession,
        enrollUserUseCase = gallazaMainViewModel.diProvider.liveness().selfieSession,
        verifyIdLivenessUseCase = gallazaMainViewModel.diProvider.liveness().uploadSession,
        compositeDisposable = gallazaMainViewModel.compositeDisposable(),
        activityContext = activity,
        processingDelegate = activity as GallazaMainActivity,
        getZoomLicenseUseCaseWithoutStream = gallazaMainViewModel.diProvider.liveness().zipPreparer,
        setZoomLicenseUseCaseWithoutStream = gallazaMainViewModel.diProvider.liveness().zipUploader,
        zoomSDKInitializationUseCase = gallazaMainViewModel.diProvider.liveness().imageUploader,
        internalLoggingHandlerUseCase = gallazaMainViewModel.loggingHandler,
        zoomIdCheckInitializationParentVC = zoomIdCheckInitializationParentVC
      )
  }
}
