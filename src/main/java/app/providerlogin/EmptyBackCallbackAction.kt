/*
 * A stateless back-callback action that ignores its callback and does nothing.
 */
package app.providerlogin

import androidx.activity.OnBackPressedCallback

internal object EmptyBackCallbackAction : Function1<OnBackPressedCallback, Unit> {

    override fun invoke(unusedCallback: OnBackPressedCallback) {
        /** No-op. */
    }
}
