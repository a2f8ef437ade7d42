package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import identification2.CancelIdentificationUseCase
import identification2.IdentificationCanceller
import userexit.ExitState

class UserExitHandler {
    lateinit var handleOnUserExitEventUseCase: IdentificationCanceller
    val exitState = MutableLiveData<ExitState>()

    /**
     * A null value means not yet exited. Exited is set before cancel, so repeated calls cancel at
     * most once.
     */
    fun handleUserExit() {
        when (exitState.value) {
            ExitState.Exited -> Unit
            null -> {
                exitState.value = ExitState.Exited
                (handleOnUserExitEventUseCase as CancelIdentificationUseCase).cancel()
            }
        }
    }
}
