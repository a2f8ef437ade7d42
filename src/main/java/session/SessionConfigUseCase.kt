package session

/** The session's configuration for the flow. */
class SessionConfigUseCase
