/*
 * Confirm button handler: shows the main loading indicator, clears the cropping result, then
 * resets the fragment's capture state.
 */
package ixsavan

import android.view.View
import events.Event

class ConfirmClickHandler(
    private val fragment: IxsaVanFragmentV2,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.mainViewModel.loadingVisibility().value = Event(true)
        fragment.cameraCroppingViewModel.resetResult()
        fragment.resetCaptureState()
    }
}
