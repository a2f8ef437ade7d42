/*
 * Chooses the login route for a provider: the MFA response-code method logs in with the stored
 * credentials, and any other method logs in without MFA.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum

internal class ProviderCheckCallback(
    private val method: String,
    private val viewModel: GallazaMainViewModel,
    private val activity: GallazaMainActivity,
) : () -> Unit {
    override fun invoke() {
        val isMfaResponseMethod = method == MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value
        if (isMfaResponseMethod) {
            // Stored credentials must exist here; a null value throws.
            viewModel.checkProviderCredentialsUseCase.login(
                viewModel.storeUserDetails.getCredentials()!!,
                activity,
            )
        } else {
            viewModel.loginWithoutMfa(activity)
        }
    }
}
