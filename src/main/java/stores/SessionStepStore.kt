package stores

/** Holds the session's current step. */
class SessionStepStore
