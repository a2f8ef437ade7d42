/*
 * Receives the loaded smart engines path, publishes it as an event, and then continues loading by
 * fetching document types.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import events.Event
import loading.InitialLoadingState

internal class SmartEnginesPathHandler(
    private val viewModel: GallazaMainViewModel,
    private val callback: InitialLoadingState,
) : (String) -> Unit {
    override fun invoke(path: String) {
        viewModel.smartEnginesPath().value = Event(path)
        viewModel.fetchDocumentTypes(callback)
    }
}
