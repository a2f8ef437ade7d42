package app.providerlogin

import k.OnBackPressedCallback

internal object OnBackPressedRegistration : (OnBackPressedCallback) -> Unit {
        /**
         * Ignores the callback it is given; invoking it has no effect.
         */
        override fun invoke(callback: OnBackPressedCallback) {}
}
