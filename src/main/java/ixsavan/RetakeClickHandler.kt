package ixsavan

import android.view.View

class RetakeClickHandler(
    private val fragment: IxsaVanFragmentV2,
) : Function1<View, Unit> {
    /**
     * Cropping data is cleared before the step changes to whatever stepProvider returns next.
     */
    override fun invoke(view: View) {
        fragment.cameraCroppingViewModel.clear()
        fragment.setCurrentStep(fragment.stepProvider.nextStep())
    }
}
