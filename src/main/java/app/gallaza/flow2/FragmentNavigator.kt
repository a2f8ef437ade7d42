package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Shows the overlay fragments that sit on top of the verification UI.
 */
interface FragmentNavigator {
    /**
     * The caller supplies the FragmentManager the overlay goes into.
     */
    fun showProviderLogin(fragmentManager: FragmentManager)
    fun showPrivacyPolicy(fragmentManager: FragmentManager)
}
