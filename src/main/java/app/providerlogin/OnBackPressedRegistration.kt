/*
 * A function object that accepts an OnBackPressedCallback and performs no action.
 */
package app.providerlogin

import androidx.activity.OnBackPressedCallback

internal object OnBackPressedRegistration : (OnBackPressedCallback) -> Unit {
        override fun invoke(callback: OnBackPressedCallback) {}
}
