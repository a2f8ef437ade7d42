package io.intercom.android.sdk.helpcenter.articles

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Stand-in for the help-center article screen of an older Intercom SDK, which the served Intercom
 * no longer has. g is that screen's click handler under its compiled name: it leaves the article
 * through the host's back navigation.
 */
open class ArticleFragment : Fragment() {
    companion object {
        @JvmStatic
        fun g(fragment: ArticleFragment, view: View) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
