package app.document

import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC

/** Where the flow goes once a document is chosen. */
sealed class DocumentNavigation {

    object NavigateToCameraView : DocumentNavigation()

    object NavigateToConfirmationScreen : DocumentNavigation()

    /** Starts the liveness ID check, which returns to zoomIdCheckInitialization when it ends. */
    data class NavigateToLivenessIdCheckFlow(
        val zoomIdCheckInitialization: ZoomIdCheckInitializationParentVC
    ) : DocumentNavigation()

    object DocumentSelectionNotProcessed : DocumentNavigation()
}
