/*
 * Splits the pair and passes it to the fragment's showResults, with the String first and the
 * authentication response second, so the pair's order matters.
 */
package identification.results

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import kotlin.Pair
import kotlin.Unit

internal class AuthErrorPairHandler(private val fragment: IdentificationResultsFragment) : Function1<Pair<String, AuthenticationResultResponseInternal>, Unit> {
    override fun invoke(errorResponsePair: Pair<String, AuthenticationResultResponseInternal>) {
        fragment.showResults(errorResponsePair.first, errorResponsePair.second)
    }
}
