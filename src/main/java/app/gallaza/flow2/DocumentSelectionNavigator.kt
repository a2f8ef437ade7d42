/*
 * Chooses between a restart-authentication dialog, doing nothing, a close-app dialog, or a
 * navigation event. The choice depends on which SDK fragments the fragment manager currently holds
 * by tag. Fragments from the camera, photo-result and NFC steps lead to the restart dialog. Splash
 * or suspected-results fragments make it return without acting. Identification-session and
 * provider fragments lead to the close-app dialog. Only when none of these is present does it ask
 * the view model's navigation object for a result and raise an Event on the matching LiveData.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import events.Event
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.navigation.domain.models.NavigationFromDocumentSelectionEnum

class DocumentSelectionNavigator(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val supportFragmentManager: FragmentManager,
    private val restartAuthenticationDialogUseCase: DestroyableExecutable,
    private val closeAppAlertDialogUseCase: Executable2
) : SdkUseCase {
    override fun execute() {
        val nfcReading = supportFragmentManager.findFragmentByTag("NFCReadingFragment")
        val initialDocSession = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        val splashScreen = supportFragmentManager.findFragmentByTag("SplashScreenFragment")
        val docPhotoResult = supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        val faceCameraResult = supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        val faceCameraSession = supportFragmentManager.findFragmentByTag("FACE_CAMERA_SESSION_FRAGMENT")
        val identFragment = supportFragmentManager.findFragmentByTag("IdentificationSessionInitialFragment")
        val providerSelectionFragment = supportFragmentManager.findFragmentByTag("ProviderSelectionFragment")
        val providerLoginFragment = supportFragmentManager.findFragmentByTag("ProviderLoginFragment")
        val suspectedResult = supportFragmentManager.findFragmentByTag("SuspectedResultsFragment")
        // The three flags are checked in priority order below, so with both NFCReadingFragment and
        // SplashScreenFragment present the restart dialog still runs.
        val shouldRestartAuth = nfcReading != null || 
            docPhotoResult != null || 
            faceCameraResult != null || 
            faceCameraSession != null || 
            initialDocSession != null
        val shouldCloseApp = splashScreen != null || suspectedResult != null
        val shouldResolveNnNavigation = identFragment != null || 
            providerSelectionFragment != null || 
            providerLoginFragment != null
        if (shouldRestartAuth) {
            restartAuthenticationDialogUseCase.execute()
        } else {
            // Returning here produces neither a dialog nor a navigation event.
            if (shouldCloseApp) return
            if (shouldResolveNnNavigation) {
                closeAppAlertDialogUseCase.execute()
                return
            }
            // A null navigation object ends the call silently, and resolveNavigation is reached
            // only when it is non-null.
            if (gallazaMainViewModel.getNavigation() == null) return
            val navResult = gallazaMainViewModel.getNavigation()!!.resolveNavigation()
            when (navResult) {
                NavigationFromDocumentSelectionEnum.NavigateToCountrySelection -> {
                    // setValue notifies active observers synchronously and must run on the main
                    // thread, as LiveData requires.
                    gallazaMainViewModel.navigateToCountrySelection().setValue(Event(true))
                }
                NavigationFromDocumentSelectionEnum.NavigateToProviderSelection -> {
                    gallazaMainViewModel.navigateToProviderSelection().setValue(Event(true))
                }
                NavigationFromDocumentSelectionEnum.NavigateToQuestionnaire -> {
                    gallazaMainViewModel.navigateToQuestionnaire().setValue(Event(true))
                }
                else -> {
                    // Any enum value other than the three navigation results falls back to the
                    // close-app dialog.
                    closeAppAlertDialogUseCase.execute()
                }
            }
        }
    }
}
