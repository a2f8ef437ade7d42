/*
 * When the session allows skipping, selects its first document type. Otherwise it asks for
 * document selection, and without a session it does nothing.
 */
package app.gallaza.flow2

import flow.GallazaMainViewModel
import documentconfig.IdentificationFlow
import events.Event

class SetFirstDocumentTypeAction(
    private val gallazaMainViewModel: GallazaMainViewModel
) : ExecutableAction {

    override fun execute() {
        with(gallazaMainViewModel) {
            when (session?.isSkipAvailable()) {
                true -> {
                    // Throws if the list is empty or its first entry is not an IdentificationFlow.
                    val documentType = session!!.getDocumentTypes().get(0) as IdentificationFlow
                    selectDocument(documentType)
                }
                false -> {
                    navigateToDocumentSelection().value = Event(true)
                }
                null -> {}
            }
        }
    }
}
