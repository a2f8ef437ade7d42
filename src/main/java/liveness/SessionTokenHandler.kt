package liveness

/**
 * Launches the JalvoLia session shortly after a session token is received.
 */
private class SessionTokenHandler(private val owner: LivenessDialogPresenter) : Function1<String, Unit> {
    override fun invoke(sessionToken: String) {
        // The launch is posted on owner.handler 50 ms later instead of running inside this call.
        owner.handler.postDelayed({
            owner.launchJalvoLiaSession(sessionToken)
        }, 50L)
    }
}
