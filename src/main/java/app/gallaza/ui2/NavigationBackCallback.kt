package app.gallaza.ui2

import androidx.activity.OnBackPressedCallback
import app.gallaza.flow2.SdkUseCase

/**
 * Always enabled, so a back press that no fragment handles runs the navigation use case instead of
 * closing the activity.
 */
class NavigationBackCallback(private val navigationController: SdkUseCase) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        navigationController.execute()
    }
}
