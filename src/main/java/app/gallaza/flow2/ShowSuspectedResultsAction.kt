/*
 * Given true, replaces the container content with the suspected results screen. Given false, it
 * does nothing.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import identification.results.SuspectedResultsFragment

class ShowSuspectedResultsAction(
    private val controller: VerificationFlow,
    private val supportFragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        if (show) {
            val fragment = SuspectedResultsFragment()
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                replace(R.id.content_gallaza, fragment, "SuspectedResultsFragment")
                // commitNow applies the replace before invoke returns, and throws if the activity
                // state was already saved.
                commitNow()
            }
        }
    }
}
