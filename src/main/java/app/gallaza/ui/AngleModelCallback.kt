/*
 * Fade-out callback: reads the use case's current model and posts AngleModelUpdater to the UI
 * thread. With a null activity nothing is shown.
 */
package app.gallaza.ui

import androidx.fragment.app.FragmentActivity

internal class AngleModelCallback(val activity: FragmentActivity?, val presenter: AngleDetectionView): () -> Unit {
    override operator fun invoke() {
        val model = presenter.gallazaMainViewModel.documentAngleDetectionUseCase.getCurrentModel()
        activity?.runOnUiThread(AngleModelUpdater(presenter, model))
    }
}
