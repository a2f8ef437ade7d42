/*
 * Same body as RefreshAction: it calls the fragment's handleBackPress.
 */
package identification.results

import kotlin.Unit

internal class RefreshOnResumeAction(private val fragment: ResultsScreenFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.handleBackPress()
    }
}
