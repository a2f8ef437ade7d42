/*
 * On true, replaces the main container with a new DocumentSelectionFragment, sliding it in; false
 * is ignored.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.R
import documentselection.DocumentSelectionFragment

class ShowDocumentSelectionFragmentDeferred(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            val documentSelectionFragment = DocumentSelectionFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
            transaction.replace(R.id.mainContainer, documentSelectionFragment, "DocumentSelectionFragment")
            // The commit is queued and throws after a state save. ToggleDocumentSelectionFragment
            // performs the same replace but tolerates state loss and also handles false.
            transaction.commit()
        }
    }
}
