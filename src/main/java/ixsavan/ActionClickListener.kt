package ixsavan

import android.view.View
import base.BaseFragment
import app.providerlogin.MfaFragment

class ActionClickListener(
    val focus: BaseFragment,
    val location: Int,
) : android.view.View.OnClickListener {
    override fun onClick(source: View?) {
        // Location 0 requires an IxsaVanFragmentV2, any other value an MfaFragment; a
        // mismatch throws ClassCastException on click.
        when (location) {
            0 -> {
                val fragment = focus as IxsaVanFragmentV2
                fragment.handleBackPressed()
            }

            else -> {
                val fragment = focus as MfaFragment
                fragment.onContinueClicked()
            }
        }
    }
}
