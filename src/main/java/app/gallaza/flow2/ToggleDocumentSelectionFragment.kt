/*
 * Shows or removes the document selection screen based on a boolean. True replaces the main
 * container with a new DocumentSelectionFragment; false removes the fragment with that tag, if
 * present.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import documentselection.DocumentSelectionFragment

class ToggleDocumentSelectionFragment(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            val documentSelectionFragment = DocumentSelectionFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
            transaction.replace(R.id.mainContainer, documentSelectionFragment, "DocumentSelectionFragment")
            // The commit is queued and tolerates state loss, so the fragment may appear only after
            // invoke returns.
            transaction.commitAllowingStateLoss()
        } else {
            // When no fragment has this tag, false does nothing.
            val found = fragmentManager.findFragmentByTag("DocumentSelectionFragment")
            if (found != null) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(found)
                // Removal runs synchronously, so a later lookup of the tag finds it gone.
                transaction.commitNow()
            }
        }
    }
}
