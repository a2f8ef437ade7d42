package faceauth.ui

import android.view.View
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity

/**
 * Click handler that runs the activity's back action.
 */
internal class StartClickHandler(private val fragment: FaceAuthFragment2) : (View) -> Unit {
    /**
     * The fragment must be hosted by FaceAuthenticationActivity, or the cast throws.
     */
    override fun invoke(v: View) {
        (fragment.activity as FaceAuthenticationActivity).adapterPresenter.execute()
    }
}
