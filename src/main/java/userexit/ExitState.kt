package userexit

/** Whether the user has left the flow; no value yet means still in it. */
sealed class ExitState {
    object Exited : ExitState()
}
