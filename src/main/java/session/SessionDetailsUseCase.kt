package session

/** The details of the running session. */
class SessionDetailsUseCase
