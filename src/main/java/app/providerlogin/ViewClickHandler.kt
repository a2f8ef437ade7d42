/*
 * Click handler that posts a true Event to the owner view model's backPressedEvent.
 */
package app.providerlogin

import android.view.View
import events.Event

internal class ViewClickHandler(private val owner: MfaMethodSelectionFragment) : (View) -> Unit {
        override fun invoke(view: View) {
                owner.gallazaMainViewModel.backPressedEvent.value = Event(true)
        }
}
