/*
 * A one-argument view-click lambda that ignores the view and calls the fragment's handleBackPress.
 */
package app.providerlogin

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ViewClickAction(private val fragment: ProviderSelectionFragment) :
    Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View): Unit {
        fragment.handleBackPress();
    }
}
