/*
 * Handles a button press on a provider-login error dialog. A retryable error posts a retry event,
 * a non-retryable one reports an unexpected error through the error use case, and any other error
 * kind only closes the dialog.
 */
package app.gallaza.ui2

import android.content.DialogInterface
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderLoginError
import ui.errors.ErrorMessages
import events.Event

class LoginErrorDialogListener(
    val loginError: ProviderLoginError,
    val activity: GallazaMainActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        with (activity) {
            when (loginError) {
                is ProviderLoginError.LoginFailCanRetry -> mainViewModel.retryProviderLogin.value = Event(true)
                is ProviderLoginError.LoginFailCannotRetry -> mainViewModel.handleErrorUseCase.onError(
                    Throwable(ErrorMessages.errorMessageFor(this, "GALLAZA_UNEXPECTED_ERROR")),
                )
                else -> Unit
            }
        }
        // This runs for every error kind and every button, so the dialog always closes.
        dialog.dismiss()
    }
}
