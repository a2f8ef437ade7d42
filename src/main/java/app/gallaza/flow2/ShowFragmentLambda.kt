/*
 * When passed true, asks the owner's router to show the face camera session. When passed false, it
 * does nothing.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

internal class ShowFragmentLambda(private val owner: VerificationFlow, private val fragmentManager: FragmentManager) :
    Function1<Boolean, Unit> {

    override operator fun invoke(show: Boolean) {
        if (!show) return
        owner.router.showFaceCameraSession(fragmentManager, true)
    }
}
