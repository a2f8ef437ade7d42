/*
 * Lets a screen run callback handling; handleCallbacks casts the injected use case to
 * CallbacksHandlingUseCaseImpl and calls execute.
 */
package identification.results2

import androidx.lifecycle.ViewModel
import callbacks.CallbacksHandlingUseCase
import callbacks.CallbacksHandlingUseCaseImpl

internal class CallbacksViewModel(
    private val callbacksHandlingUseCase: CallbacksHandlingUseCase
) : ViewModel() {
    fun handleCallbacks() {
        (callbacksHandlingUseCase as CallbacksHandlingUseCaseImpl).execute()
    }
}
