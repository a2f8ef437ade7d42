package app.auth.state

/**
 * Either [Loading] or [Started].
 */
sealed class AuthState {
    /**
     * Both states carry no data, so each is a single shared instance.
     */
    data object Loading : AuthState()
    data object Started : AuthState()
}
