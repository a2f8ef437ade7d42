/*
 * Passes a possibly null message straight to the fragment's showErrorMessage.
 */
package identification.results

import kotlin.Unit

internal class ErrorMessageHandler(private val fragment: IdentificationResultsFragment) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        fragment.showErrorMessage(message)
    }
}
