package session

/** The identification session's state, kept by the main view model. */
class SessionState
