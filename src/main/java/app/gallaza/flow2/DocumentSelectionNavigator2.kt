/*
 * Runs the document-selection navigation action, then resets document state when a session exists
 * and is not completed.
 */
package app.gallaza.flow2

import androidx.compose.runtime.internal.StabilityInferred
import flow.GallazaMainViewModel

@StabilityInferred(parameters = 0)
class DocumentSelectionNavigator2(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val navigateToDocumentSelectionViewUseCase: ExecutableAction
) : Action {
    override fun execute() {
        navigateToDocumentSelectionViewUseCase.execute()

        // With no session, navigation has already run and nothing is reset.
        val session = gallazaMainViewModel.session ?: return

        if (!session.isCompleted()) {
            gallazaMainViewModel.resetDocumentState()
        }
    }
}
