/*
 * A Boolean listener that, on true, commits a replace of the main activity container with a new
 * ProviderLoginFragment tagged "ProviderLoginFragment", reusing the privacy-policy slide animation
 * resources; false leaves the fragment manager untouched.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.providerlogin.ProviderLoginFragment

/**
 * Shows the provider-login overlay when its visibility flag emits `true`.
 */
internal class ProviderLoginToggleCallback(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    @Override
    override fun invoke(value: Boolean) {
        if (value) {
            val providerLoginFragment = ProviderLoginFragment()
            val fmTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fmTransaction.setCustomAnimations(
                R.anim.design2_ppolicy_fragment_slide_in_left,
                R.anim.design2_ppolicy_fragment_slide_out_left
            )
            fmTransaction.replace(
                R.id.main_activity_container,
                providerLoginFragment,
                "ProviderLoginFragment"
            )
            // commit() schedules the transaction rather than running it at once, so the fragment
            // is not yet in place when invoke returns.
            fmTransaction.commit()
        }
    }
}
