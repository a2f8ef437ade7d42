/*
 * One Observer class serves two screens, with the drawable value choosing whether focus is treated
 * as a capture fragment or a provider selection fragment.
 */
package ixsavan

import base.BaseFragment
import app.cropping2.ButtonsState
import androidx.lifecycle.Observer
import app.providerlogin.ProviderSelectionFragment
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider

class ReviewObserver(
    val focus: BaseFragment,
    val drawable: Int,
) : Observer<Any?> {

    // 0 updates the capture buttons, any other value forwards the list to the provider selection
    override fun onChanged(value: Any?) {
        when (drawable) {
            0 -> {
                // Throws ClassCastException if focus is not a BaseCaptureFragment; a null state
                // leaves both buttons as they were.
                val fragment = focus as BaseCaptureFragment
                val state: ButtonsState? = value as ButtonsState?
                state?.let {
                    state.toString()
                    fragment.retakeButton.isEnabled = state.retakeButtonEnabled

                    fragment.nextButton.isEnabled = state.nextButtonEnabled
                }
            }

            else -> {
                val fragment = focus as ProviderSelectionFragment
                // A null value throws here, because the cast is to a non-null List.
                val items = value as List<*>
                // Element types are not checked at this cast, so a non-Provider element fails only
                // when it is read.
                @Suppress("UNCHECKED_CAST")
                fragment.onProvidersChanged(items as List<Provider>)
            }
        }
    }


}
