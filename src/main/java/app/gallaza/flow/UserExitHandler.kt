package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import base.SingleLiveEvent
import events.Event
import identification2.IdentificationCanceller
import userexit.ExitState

class UserExitHandler {
    lateinit var handleOnUserExitEventUseCase: IdentificationCanceller
    val exitState = MutableLiveData<ExitState>()
    private val sdkClosedEvent = SingleLiveEvent<Event<Boolean>>()

    /** The use case the main view model hands in; the same one handleUserExit cancels with. */
    var closeSessionUseCase: IdentificationCanceller
        get() = handleOnUserExitEventUseCase
        set(value) {
            handleOnUserExitEventUseCase = value
        }

    /**
     * A null value means not yet exited. Exited is set before cancel, so repeated calls cancel at
     * most once.
     */
    fun handleUserExit() {
        when (exitState.value) {
            ExitState.Exited -> Unit
            null -> {
                exitState.value = ExitState.Exited
                handleOnUserExitEventUseCase.cancel()
            }
        }
    }

    /** Leaves the flow (cancelling the identification once) and tells observers the SDK closes. */
    fun closeSdk() {
        handleUserExit()
        sdkClosedEvent.value = Event(true)
    }

    fun sdkClosedEvent(): SingleLiveEvent<Event<Boolean>> = sdkClosedEvent
}
