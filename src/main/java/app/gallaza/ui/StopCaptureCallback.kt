/*
 * Enables angle detection on the view's use case again when invoked.
 */
package app.gallaza.ui

internal class StopCaptureCallback(val presenter: AngleDetectionView): () -> Unit {
    override operator fun invoke() {
        presenter.gallazaMainViewModel.documentAngleDetectionUseCase.enableDetection()
    }
}
