/*
 * Delegates straight to the fragment's handleBackPress, as RefreshOnResumeAction does.
 */
package identification.results

import kotlin.Unit

internal class RefreshAction(private val fragment: ResultsScreenFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBackPress()
    }
}
