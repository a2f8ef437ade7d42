package faceauth

/**
 * Posts a [SessionTokenRunnable] with a 50 ms delay for each received session token.
 */
internal class SessionTokenCallback(
    private val livenessDialogPresenter: LivenessDialogPresenter
) : (@kotlin.ParameterName(name = "sessionToken") String) -> Unit {

    /**
     * Each token schedules its own launch 50 ms later; a repeated token launches again.
     */
    override operator fun invoke(sessionToken: String) {
        livenessDialogPresenter.livenessRetryHandler
            .postDelayed(SessionTokenRunnable(livenessDialogPresenter, sessionToken), 50)
    }
}
