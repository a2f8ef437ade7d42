package faceauth.ui

import android.view.View

/**
 * Click handler that re-runs the method selection.
 */
internal class RetryClickHandler(private val fragment: FaceAuthFragment2) : (View) -> Unit {
    override fun invoke(v: View) {
        // Same effect as RetryAction, used as a view click listener.
        fragment.startFaceAuthentication()
    }
}
