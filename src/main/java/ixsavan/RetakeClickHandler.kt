package ixsavan

import android.view.View

class RetakeClickHandler(
    private val fragment: IxsaVanFragmentV2,
) : Function1<View, Unit> {
    /**
     * Cropping data is cleared before the step changes to the one the main view model last
     * published (kept when none was).
     */
    override fun invoke(view: View) {
        fragment.cameraCroppingViewModel.resetResult()
        fragment.mainViewModel.stepState.value?.let { fragment.setCurrentStep(it) }
    }
}
