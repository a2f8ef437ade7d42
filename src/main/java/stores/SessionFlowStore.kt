package stores

/** Holds the session's flow. */
class SessionFlowStore
