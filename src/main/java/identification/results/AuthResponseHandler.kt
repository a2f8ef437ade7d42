package identification.results

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import kotlin.Unit

internal class AuthResponseHandler(private val fragment: IdentificationResultsFragment) : Function1<AuthenticationResultResponseInternal, Unit> {

    override fun invoke(response: AuthenticationResultResponseInternal) {
        // Every response is forwarded as is, with no filtering or branching here.
        fragment.identificationResultsSpinnersFeature.showAuthResponse(response)
    }
}
