package faceauth

/**
 * Runnable that launches the session with the given session token.
 *
 * @param sessionToken session token used to launch the session.
 */
internal class SessionTokenRunnable(
    private val livenessDialogPresenter: LivenessDialogPresenter,
    private val sessionToken: String
) : Runnable {

    /**
     * Holds the token so the launch can be posted to a Handler and run later.
     */
    override fun run() = livenessDialogPresenter.launchJalvoLiaSession(sessionToken)
}
