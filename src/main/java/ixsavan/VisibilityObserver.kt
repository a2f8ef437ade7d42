/*
 * Maps an observed Boolean onto the result image's visibility.
 */
package ixsavan

import android.view.View

// Boolean? -> Unit  (toggles imageViewResult visibility)
class VisibilityObserver(
    private val fragment: IxsaVanFragmentV2,
) : Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        // Null leaves visibility unchanged. False uses INVISIBLE, which keeps the view's layout
        // space.
        visible?.let { show ->
            fragment.imageViewResult.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }
}
