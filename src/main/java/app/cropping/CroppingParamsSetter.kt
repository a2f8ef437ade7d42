/*
 * Callback that forwards each ButtonsState it receives to the view model's stepLiveData.
 */
package app.cropping

import app.cropping2.ButtonsState

class CroppingParamsSetter(
    private val viewModel: CaptureViewModel
): Function1<ButtonsState, Unit> {
    override fun invoke(value: ButtonsState) {
        viewModel.stepLiveData.value = value
    }


}
