package stores

/** Holds the session's state. */
class SessionStateStore
