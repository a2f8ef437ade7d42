/*
 * On true, adds an IdentificationResultsWaitingFragment over the main container with a fade,
 * tagged SuccessResultsFragment; false is ignored.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import identification.results.IdentificationResultsWaitingFragment

class ShowSuccessResultsFragment(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            val successResultsFragment = IdentificationResultsWaitingFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            // The fragment is stacked over existing content, and with no tag check, each true adds
            // another instance.
            transaction.add(R.id.mainContainer, successResultsFragment, "SuccessResultsFragment")
            // commitNow runs the transaction synchronously, so the fragment exists when invoke
            // returns; it cannot be combined with addToBackStack.
            transaction.commitNow()
        }
    }
}
