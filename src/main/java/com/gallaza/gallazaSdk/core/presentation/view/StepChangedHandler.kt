/*
 * Callback that takes a step name, sends it to tracking and, when photosHolder exists, flushes
 * that step there.
 */
package com.gallaza.gallazaSdk.core.presentation.view

internal class StepChangedHandler(private val activity: GallazaMainActivity) : Function1<String, Unit> {
    override fun invoke(step: String) {
        activity.mainViewModel.trackPresenter.trackStep(step)
        activity.mainViewModel.photosHolder?.flushStep(step)
    }
}
