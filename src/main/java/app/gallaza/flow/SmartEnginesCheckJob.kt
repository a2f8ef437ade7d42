/*
 * When partner info enables smart engines, loads the bundle at the path before fetching document
 * types; otherwise fetches them directly.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import loading.InitialLoadingState

internal class SmartEnginesCheckJob(
    private val viewModel: GallazaMainViewModel,
    private val path: String,
    private val callback: InitialLoadingState,
) : () -> Unit {
    override fun invoke() {
        // A missing loading view model or partner info counts as disabled.
        val isUsingSmartEngines = viewModel.initialLoadingDataViewModel?.partnerInfo?.smartEngines == true
        if (isUsingSmartEngines) {
            viewModel.getSmartEnginesFileUseCase.loadBundle(path, SmartEnginesPathHandler(viewModel, callback))
        } else {
            viewModel.fetchDocumentTypes(callback)
        }
    }
}
