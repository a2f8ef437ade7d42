package state

/**
 * Where the identification flow stands: still running, cancelled by the user, or done (the
 * activity then restarts the session on its first view).
 */
enum class FlowState {
    Pending,
    Canceled,
    Done
}
