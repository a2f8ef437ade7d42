package splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.gallaza.gallazaSdk.R

/**
 * The identification's first screen: a progress indicator shown while the initial data loads.
 * VerificationFlow adds it under the tag "SplashScreenFragment" and removes it once loading ends.
 */
class SplashScreenFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.gallaza_fragment_splash_screen, container, false)
}
