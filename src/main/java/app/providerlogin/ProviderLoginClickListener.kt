/*
 * Treats a tap as a back press by posting Event(true) to the fragment's shared backPressedEvent.
 */
package app.providerlogin

import android.view.View
import events.Event

internal class ProviderLoginClickListener(
    private val fragment: ProviderLoginFragment,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.gallazaMainViewModel.backPressedEvent.setValue(Event(true))
    }
}
