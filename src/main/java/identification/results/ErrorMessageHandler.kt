package identification.results

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class ErrorMessageHandler(private val fragment: IdentificationResultsFragment) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        // A null message is forwarded unchanged, so showErrorMessage must accept null.
        fragment.showErrorMessage(message)
    }
}
