/*
 * Restores the flow: it restarts to the initial identification view when that fragment is missing.
 * It then clears fragments and document state unless the back action resolves to closing the SDK.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum

class NavigateAfterBackgroundUseCaseImpl(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val supportFragmentManager: FragmentManager,
    private val restartAndNavigateToIdentificationSessionInitialViewUseCase: RestartSessionUseCase,
    private val removeFragmentsBySDKRequirementsUseCase: RemoveFragmentsUseCase
) : NavigateAfterBackgroundUseCase {

    override fun execute() {

        if (supportFragmentManager
                .findFragmentByTag("IdentificationSessionInitialFragment") == null
        ) {
            restartAndNavigateToIdentificationSessionInitialViewUseCase.execute()
        }

        // With CloseSDK, fragments and document state stay as they are. The resolver is queried
        // again here, after any restart has already run.
        if (gallazaMainViewModel.backActionResolver.resolveBackAction() != HandleBackActionFromCameraSessionEnum.CloseSDK) {
            removeFragmentsBySDKRequirementsUseCase.execute()
            gallazaMainViewModel.resetDocumentState()
        }
    }
}
