/*
 * Click callback that ignores the clicked view and calls handleBackPressed on the host
 * OnBoardingFragment.
 */
package app.onboarding

import android.view.View
import kotlin.jvm.internal.Lambda

internal class SecondaryClickHandler(private val host: OnBoardingFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        host.handleBackPressed()
    }
}
