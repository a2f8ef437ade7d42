/*
 * Drives the on-screen part of a JalvoLia liveness session: a modal progress dialog, a retry
 * dialog, and an observer that turns LivenessState values from LivenessViewModel into listener
 * events, error states and the start of face authentication. startSession shows progress and
 * requests a token, and launchJalvoLiaSession then binds the state observer and opens the SDK
 * activity. Retry and Success states close the progress dialog and are reset to Idle. The retry
 * dialog's button shows progress again and reopens liveness one second later.
 */
package faceauth

import android.content.DialogInterface
import app.gallaza.flow2.LoadingDialogState
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.faceauth.FaceAuthViewModel
import flow.GallazaMainViewModel
import callbacks.Listener
import callbacks.ResettableListener
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSDKStatus
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings.GallazaSDKLoggingConstants
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import events.Event
import events.ObserverWrapper
import androidx.appcompat.app.AppCompatActivity
import liveness.LivenessViewCallbacks
import liveness.facetec.LivenessViewModel
import liveness.LivenessState

class LivenessDialogPresenter
    (
    private val activity: AppCompatActivity,
    private val livenessesViewModel: LivenessViewModel,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val faceAuthenticationViewModel: FaceAuthViewModel,
    private val handleZoomSDKCallbackUseCase: LivenessSessionHandler,
    private val layoutInflater: LayoutInflater,

    ) : LivenessViewCallbacks {

    // Set by startSession and cleared by onFailure, so no state reaches the listener after a
    // failure.
    private var resultListener: Listener? = null
    internal val livenessRetryHandler = Handler(Looper.getMainLooper())
    val retryHandler = Handler(Looper.getMainLooper())
    private var errorDialog: AlertDialog? = null
    private var progressDialog: AlertDialog? = null



    // LiveData replays its last value whenever this observer is attached again, so the Retry and
    // Success branches put Idle back to stop a handled state from firing twice.
    private val livenessStateObserver = Observer<LivenessState> { response ->
        if (gallazaMainViewModel.gallazaSettings.gallazaSDKLoggingEnum == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL)
            Log.d(GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging, "liveness UI state: $response")

        when {
            response is LivenessState.Failed -> {
                resultListener?.onEvent(response)
                // Failed leaves the progress dialog open and reports through the face-auth view
                // model's error state.
                faceAuthenticationViewModel.errorState.value = Event(Throwable("LivenessSessionNotSuccessfulWithoutRetries"))

            }

            response is LivenessState.Retry -> {
                onSuccess()
                resultListener?.onEvent(response)
                // Retry closes the progress dialog; the retry dialog itself is shown through
                // onRetry.
                livenessesViewModel.sessionResponseLiveData.value = LivenessState.Idle()
            }

            response is LivenessState.Success -> {
                onSuccess()
                resultListener?.onEvent(response)
                Log.d(
                    GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                    "liveness UI state: $response"
                )
                val authToken = gallazaMainViewModel.gallazaSettings.authToken

                // The liveness result and the auth token from the main settings are passed on to
                // start face authentication.
                faceAuthenticationViewModel.startFaceAuth(activity, response, authToken)
                livenessesViewModel.sessionResponseLiveData.value = LivenessState.Idle()
            }

            response is LivenessState.Idle -> {
                resultListener?.onEvent(response)
            }
        }
    }



    private fun openLiveness() {


        livenessesViewModel.startLiveness(activity)
    }


    // Runs when the retry dialog's positive button is pressed: it marks the loading dialog as
    // canceled, binds the state observer again, shows progress, and reopens liveness after 1000 ms
    // on the main looper.
    private fun onErrorDialogDismissed(di: DialogInterface) {
        di.dismiss()
        gallazaMainViewModel.dialogState.value = LoadingDialogState.Canceled
        livenessesViewModel.sessionResponseLiveData.removeObserver(livenessStateObserver)
        // Removing first means re-observing never hits the exception LiveData throws when the same
        // observer is still bound to another owner.
        livenessesViewModel.sessionResponseLiveData.observe(activity, livenessStateObserver)
        this.onSessionStarted()
        livenessRetryHandler.postDelayed(
            { openLiveness() }, 1000)

    }



    // A locked-out device only gets an error event. In every other status the observer is bound
    // and the SDK session is launched with s.
    fun launchJalvoLiaSession(s: String) {
        val status = JalvoLiaSDK.getStatus(activity)

        // If the device is currently locked out, let's inform the User.
        if (status == JalvoLiaSDKStatus.DEVICE_LOCKED_OUT) {
            livenessesViewModel.errorLiveData.value =
                Event(JalvoLiaError.JalvoLiaStatus(JalvoLiaSessionStatus.LOCKED_OUT))
        } else {
            livenessesViewModel.sessionResponseLiveData.removeObserver(livenessStateObserver)
            livenessesViewModel.sessionResponseLiveData.observe(activity, livenessStateObserver)
            gallazaMainViewModel.handleErrorUseCase.useReactiveErrors = true
            // The cast requires the host activity to be a FaceAuthenticationActivity, otherwise it
            // throws ClassCastException.
            JalvoLiaSessionActivity.createAndLaunchSession(
                activity as FaceAuthenticationActivity,
                handleZoomSDKCallbackUseCase,
                s
            )
        }
    }

    override fun startSession(viewLifecycleOwner: LifecycleOwner, listener: Listener?) {
        resultListener = listener
        (listener as? ResettableListener)?.reset()
        this.onSessionStarted()

        // ObserverWrapper wraps the token handler, and only a non-null token is passed to
        // SessionTokenCallback.
        livenessesViewModel.tokenLiveData.observe(
            viewLifecycleOwner,
            ObserverWrapper<String?> { token -> token?.let(SessionTokenCallback(this)) }
        )
        livenessesViewModel.requestSessionToken()
    }

    // Returns early while a progress dialog is showing, so repeated calls never stack dialogs.
    override fun onSessionStarted() {
        if (progressDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(activity, R.style.DarkAlertDialogStyle)
        val view = layoutInflater.inflate(R.layout.loading_alert_dialog, null)
        builder.setView(view)
        progressDialog = builder.create()

        progressDialog?.apply {
            setCancelable(false)
            show()
        }

    }

    // Dismisses only the error dialog; the progress dialog is closed by onSuccess.
    override fun hideLoading() {
        errorDialog?.dismiss()

    }

    override fun onSuccess() {
        progressDialog?.dismiss()
    }

    // Stops all pending reopen-liveness posts on livenessRetryHandler, then closes both dialogs.
    override fun onFailure() {
        resultListener = null
        retryHandler.removeCallbacksAndMessages(true)
        livenessRetryHandler.removeCallbacksAndMessages(null)
        errorDialog?.dismiss()
        this.onSuccess()
    }

    override fun onRetry(@StringRes errorMessageRes: Int) {
        // A retry dialog that is already showing is kept, and the new message is dropped.
        if (errorDialog?.isShowing == true) return

        val builder = AlertDialog.Builder(activity, R.style.DarkAlertDialogStyle)

        builder.apply {
            setTitle(activity.resources.getString(R.string.liveness_failed))
            setMessage(activity.resources.getString(errorMessageRes))
            setPositiveButton(
                activity.resources.getString(R.string.retry_results_title)
            ) { di, _ -> onErrorDialogDismissed(di) }
        }

        errorDialog = builder.create()
        errorDialog?.apply {
            show()
            setCancelable(false)
            // The button exists only after show(), which is why the color is set after it.
            getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(ContextCompat.getColor(activity, R.color.colorAccentLight))
        }
    }
}
