/*
 * Shows a loading animation while the face authentication session is prepared, then verifies the
 * token after a 500 ms delay. The token-info callback routes the flow in one of several ways. An
 * unsupported device raises the unsupported-device event. Configured composable views with a
 * failed face match raise the composable-views event. Otherwise the initialization state is set to
 * success. The liveness session starts through hideLivenessView, either when the status presenter
 * reports success or directly when onboarding is skipped for active liveness. This fragment then
 * receives the LivenessState updates as the Listener. The delayed verification is cancelled when
 * the view is destroyed.
 */
package faceauth.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import base.BaseFragment
import callbacks.Listener
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum
import com.gallaza.gallazaSdk.core.domain.utils.VirtualCameraCheck
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.support.EmulatorDetector
import events.Event
import events.ObserverWrapper
import flow.GallazaMainViewModel
import io.sentry.android.core.SentryAndroid
import liveness.LivenessState
import app.gallaza.ui2.MainActivity2
import app.faceauth.FaceAuthViewModel

/**
 * Implements Listener so hideLivenessView can pass this fragment to startSession and receive its
 * state updates in onEvent.
 */
class FaceAuthenticationSplashFragment : BaseFragment(), Listener {
    private val backPressedCallback = SplashBackCallback()
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null

    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    private lateinit var faceAuthenticationViewModel: FaceAuthViewModel

    private var lottieView: LottieAnimationView? = null

    /**
     * Bound to the main looper, and the runnable is kept in a field so the exact same instance can
     * later be removed.
     */
    private val splashHandler = Handler(Looper.getMainLooper())
    private val verifyRunnable = Runnable { setAuthTokenAndVerify() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a FaceAuthenticationActivity; the session is prepared before the status
        // presenter is read.
        gallazaMainViewModel = (activity as FaceAuthenticationActivity).mainViewModel
        (activity as FaceAuthenticationActivity).prepareFaceAuthentication()
        faceAuthenticationViewModel = (activity as FaceAuthenticationActivity).statusPresenter

        loggingHandler = gallazaMainViewModel.loggingHandler

        lottieView = view.findViewById(R.id.progress_bar_lottie_animation_view)

        // Only a true value starts the session; false is ignored.
        val livenessSuccessObserver =
            ObserverWrapper<Boolean> { isSuccessful ->
                if (isSuccessful) {
                    hideLivenessView()
                }
            }

        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        faceAuthenticationViewModel.successState.observe(viewLifecycleOwner, livenessSuccessObserver)

        // Verification runs 500 ms after the view is created, on the main thread.
        splashHandler.postDelayed(
            verifyRunnable,
            500,
        )
    }

    override fun onDestroyView() {
        // Removing the pending runnable first keeps the verification from running after the view
        // is gone.
        splashHandler.removeCallbacks(verifyRunnable)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Splash - onResume",
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Splash - onDestroy",
        )
    }

    private fun setAuthTokenAndVerify() {
        // The face authentication token becomes the general auth token, and that same value is
        // then passed to fetchTokenInfo.
        gallazaMainViewModel.gallazaSettings.authToken =
            gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.faceAuthenticationToken

        faceAuthenticationViewModel.fetchTokenInfo(gallazaMainViewModel.gallazaSettings.authToken) { state ->

            if (state.logSentry == true) {
                // Reached only when logSentry is true, with null treated as false; error reporting
                // starts only if the host is a MainActivity2.
                val mainActivity = activity as? MainActivity2

                mainActivity?.let {
                    it.mainViewModel.loggingConfig
                    SentryAndroid.init(it) { }
                }
            }

            // Startup tasks run only for the active liveness method, never for face matching.
            if (faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS) {
                (activity as? FaceAuthenticationActivity)?.runStartupTasks()
            }

            // Stays empty when there is no activity or files directory, which skips the virtual
            // camera check below.
            var publicDirectoryAbsolutePath = ""

            activity?.filesDir?.absolutePath?.let { filesDirPath ->

                publicDirectoryAbsolutePath = filesDirPath
            }
            val environment = faceAuthenticationViewModel.faceAuthenticationInfoStore.environment

            // Checks run in order and the first match wins; in testing or production, a negative
            // result from the virtual camera check marks the device unsupported.
            if ((environment == EnvironmentEnum.TESTING || environment == EnvironmentEnum.PRODUCTION) && publicDirectoryAbsolutePath.isNotEmpty() && VirtualCameraCheck.isVirtualCamera(publicDirectoryAbsolutePath) < 0) {
                gallazaMainViewModel.unsupportedDeviceEvent().value = Event(true)
            } else if ((environment == EnvironmentEnum.TESTING || environment == EnvironmentEnum.PRODUCTION) && EmulatorDetector.isEmulator()) {
                // The emulator check applies to the same two environments only.
                gallazaMainViewModel.unsupportedDeviceEvent().value = Event(true)
            } else if (GallazaController.getInstance().gallazaComposableViews != null && (faceAuthenticationViewModel.faceAuthenticationInfoStore.faceMatchSuccess == false)) {
                // Requires composable views to be configured and faceMatchSuccess to be exactly
                // false; null does not match.
                gallazaMainViewModel.composableViewsEvent().value = Event(true)
            } else {
                // Reached when no earlier case matched, signalling that initialization succeeded.
                gallazaMainViewModel.initializationState.value = Resource.success(null)

                // The view null check keeps the session from starting after the view is destroyed;
                // this path starts the session directly when onboarding is skipped for active
                // liveness.
                if (view != null && faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS && gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView) {
                    hideLivenessView()
                }
            }
        }
    }

    private fun hideLivenessView() {
        // Hard cast, so a different host throws; if getCallback returns null, no session starts,
        // but the animation is still hidden.
        val activity = activity as FaceAuthenticationActivity
        activity.getCallback()?.startSession(viewLifecycleOwner, this)
        lottieView?.visibility = View.GONE
    }

    override fun onEvent(livenessSessionResponseState: LivenessState) {
        // Loading clears the error dialog, a scan still waiting for enrollment shows the progress,
        // and an enrolled scan hides both; Idle is ignored. The as? casts turn each call into a no-op once the
        // fragment is detached.
        when (livenessSessionResponseState) {
            is LivenessState.Idle -> {
                // do nothing
            }
            is LivenessState.Loading -> {
                (activity as? FaceAuthenticationActivity)?.getCallback()?.hideLoading()
            }
            is LivenessState.Success if livenessSessionResponseState.enrollmentResponse == null -> {
                (activity as? FaceAuthenticationActivity)?.getCallback()?.onSessionStarted()
            }
            is LivenessState.Success -> {
                (activity as? MainActivity2)?.getCallback()?.onSuccess()

                (activity as? MainActivity2)?.getCallback()?.hideLoading()
            }
            else -> {}
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    /**
     * Enabled from construction, so back presses during the splash screen are consumed and do
     * nothing.
     */
    private class SplashBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing
        }
    }

    /**
     * The view looked up in onViewCreated comes from this layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_faceauth_splash, container, false)
}
