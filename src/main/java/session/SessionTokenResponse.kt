package session

/** A liveness session token from the server; empty when the server sent none. */
data class SessionTokenResponse(val sessionToken: String)
