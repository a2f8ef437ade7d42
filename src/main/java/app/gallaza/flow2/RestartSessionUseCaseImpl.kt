/*
 * Hides progress, then routes the flow by the back action the resolver returns. It either posts a
 * one-shot Event(true) to the matching navigation LiveData or closes the SDK.
 */
package app.gallaza.flow2

import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import events.Event

class RestartSessionUseCaseImpl(
    private val gallazaMainViewModel: GallazaMainViewModel
) : RestartSessionUseCase {

    override fun execute() {
        with(gallazaMainViewModel) {
            setProgressVisible(false)

            // Each navigation branch sets a LiveData value, so this must run on the main thread.
            // Any value not listed leaves only the progress hidden.
            when (backActionResolver.resolveBackAction()) {

                HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection ->
                    navigateToProviderSelection().value = Event(true)

                HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection ->
                    navigateToCountrySelection().value = Event(true)

                HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection ->
                    navigateToDocumentSelection().value = Event(true)

                HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView ->
                    navigateToConfirmation().value = Event(true)

                HandleBackActionFromCameraSessionEnum.NavigateToQuestionnaire ->
                    navigateToQuestionnaire().value = Event(true)

                // Same close rule as the confirm listener: a ready session emits closeAppEvent,
                // otherwise closeSdk runs at once.
                HandleBackActionFromCameraSessionEnum.CloseSDK -> {
                    // Copied to a local so that the null check and the read below see the same
                    // session.
                    val session = session
                    if (session?.isIdentificationStarted == true) {
                        closeAppEvent.value = Event(true)
                    } else {
                        closeSdk()
                    }
                }

                else -> {}
            }
        }
    }
}
