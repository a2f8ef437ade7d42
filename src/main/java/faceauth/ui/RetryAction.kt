package faceauth.ui

/**
 * Action that re-runs the method selection.
 */
internal class RetryAction(private val fragment: FaceAuthFragment2) : () -> Unit {
    override fun invoke() {
        // Same effect as RetryClickHandler, for callers without a view.
        fragment.startFaceAuthentication()
    }
}
