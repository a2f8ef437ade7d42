package faceauth.ui

import android.view.View
import events.Event

/**
 * Click handler that posts a retry event to the view model.
 */
internal class ConfirmClickHandler(private val fragment: FaceAuthFragment2) : (View) -> Unit {
    override fun invoke(v: View) {
        // The clicked view is ignored; only the event is posted.
        fragment.faceAuthenticationViewModel.retryState.setValue(Event(true))
    }
}
