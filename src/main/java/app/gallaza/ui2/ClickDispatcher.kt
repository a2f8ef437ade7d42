/*
 * Dispatches one click listener to one of six actions by `kind`, casting `target` to the fragment
 * or activity that action works on. Kind 0 presses back, 1 opens language selection, 2 and 3 hand
 * the click to helpers on their fragment types, 4 reopens face-auth on-boarding, and any other
 * value submits the captcha. The `kind` and `target` pair must agree, or the click throws
 * ClassCastException.
 */
package app.gallaza.ui2

import android.view.View
import app.country2.CountrySelectionFragment
import app.sydevio.SydeVioFragment
import app.providerlogin.MfaCaptchaFragment
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import faceauth.ui.FaceAuthFragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment
import events.Event

class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as GallazaMainActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            // The fragment tag is set before language selection opens over this screen.
            1 -> {
                val fragment = target as CountrySelectionFragment
                // The tag can be null if the fragment was added without one, and it is stored as
                // it is.
                fragment.gallazaMainViewModel.setCurrentFragmentTag(fragment.tag)
                fragment.gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
            }

            2 -> {
                val sydeVioFragment = target as SydeVioFragment
                // The fragment is passed to a helper on its class rather than being called
                // directly.
                SydeVioFragment.onBackButtonClicked(sydeVioFragment)
            }

            3 -> {
                val articleFragment = target as ArticleFragment
                // The click's view is passed on together with the fragment.
                ArticleFragment.g(articleFragment, view)
            }

            4 -> {
                val faceAuthFragment = target as FaceAuthFragment
                // The overlay image's click: the face-auth on-boarding opens again.
                (faceAuthFragment.activity as FaceAuthenticationActivity).statusPresenter.onBoardingState.value = Event(true)
            }

            else -> {
                // Kinds outside 0 to 4, negative ones included, reach this branch.
                val mfaCaptchaFragment = target as MfaCaptchaFragment
                mfaCaptchaFragment.submitCaptcha()
            }
        }
    }
}
