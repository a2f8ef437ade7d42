package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * Once the SDK's custom waiting fragment resolves to a
 * [CustomWaitingFragment.FragmentProvided], puts it into the main activity
 * container. When an in-process identification results handler is registered,
 * the host activity is prepared for it first.
 */
internal class WaitingFragmentCallback(
    private val owner: VerificationFlow,
    private val fragmentManager: FragmentManager
) : Function1<CustomWaitingFragment, Unit> {
    @Override
    override fun invoke(value: CustomWaitingFragment) {
        val customWaitingFragment = value
        // Other CustomWaitingFragment variants are ignored, and nothing is placed in the
        // container.
        if (customWaitingFragment is CustomWaitingFragment.FragmentProvided) {
            // With an in-process results handler registered, the waiting-screen controller and the
            // in-process results use case run before the fragment is placed. The owner's context
            // must be an GallazaMainActivity.
            if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) {
                val mainActivity = owner.context as GallazaMainActivity
                mainActivity.getWaitingScreenController().onWaitingFragmentProvided()
                (owner.context as GallazaMainActivity).getInProcessResultsUseCase().execute()
            }
            val fragment = customWaitingFragment.fragment
            val fmTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // The fragment is placed under the tag "AuthenticationFragment", so lookups by that
            // tag will find it.
            fmTransaction.replace(R.id.main_activity_container, fragment, "AuthenticationFragment")
            fmTransaction.commitNow()
        }
    }
}
