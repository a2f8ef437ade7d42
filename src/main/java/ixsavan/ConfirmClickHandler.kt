package ixsavan

import android.view.View

class ConfirmClickHandler(
    private val fragment: IxsaVanFragmentV2,
) : Function1<View, Unit> {
    /**
     * Loading is shown first, then crop and capture state are reset.
     */
    override fun invoke(view: View) {
        fragment.mainViewModel.showLoading(true)
        fragment.cameraCroppingViewModel.clear()
        fragment.resetCaptureState()
    }
}
