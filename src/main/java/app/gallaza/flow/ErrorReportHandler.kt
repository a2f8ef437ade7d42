/*
 * Forwards any thrown error to the view model's error-handling use case.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

internal class ErrorReportHandler(
    private val viewModel: GallazaMainViewModel,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleErrorUseCase.onError(error)
    }
}
