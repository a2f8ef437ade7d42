/*
 * Once the policy page finishes loading, hides the fragment's spinner and makes its policy WebView
 * visible.
 */
package privacy.ui

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

internal class PrivacyWebViewClient(private val fragment: PrivacyPolicyFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.spinner?.visibility =  View.INVISIBLE
        fragment.privacyPolicy.visibility = View.VISIBLE
    }
}
