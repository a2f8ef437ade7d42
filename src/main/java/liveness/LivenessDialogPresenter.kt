/*
 * startSession shows the loading dialog and requests a session token, then launches the JalvoLia
 * session activity for each non-null token. Session states then flow through
 * sessionResponseLiveData into livenessObserver, which closes dialogs and forwards events; on
 * success it submits the scan through the main view model. Pressing the retry dialog's button
 * re-registers the observer, shows the loading dialog again and restarts liveness one second
 * later. onFailure drops the listener and cancels any pending restart, so later states are not
 * forwarded.
 */
package liveness

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatActivity
import callbacks.Listener
import callbacks.ResettableListener
import camera2.CameraEventProvider
import camera2.CameraEventSource
import com.jalvolia.sdk.JalvoLiaSDK
import com.jalvolia.sdk.JalvoLiaSDKStatus
import com.jalvolia.sdk.JalvoLiaSessionActivity
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import events.Event
import events.ObserverWrapper
import liveness.facetec.LivenessViewModel
import flow.GallazaMainViewModel
import ui.errors.ErrorMessages
import androidx.lifecycle.LifecycleOwner
import liveness.LivenessState

/**
 * Shows the loading and retry dialogs around a JalvoLia liveness session and passes each session
 * state to the current listener.
 */
class LivenessDialogPresenter(
    private val activity: AppCompatActivity,
    internal val livenessesViewModel: LivenessViewModel,
    internal val gallazaMainViewModel: GallazaMainViewModel,
    cameraDataStateStore: CameraEventSource,
    handleZoomSDKCallbackUseCase: LivenessSessionProcessor,
    private val layoutInflater: LayoutInflater
) : LivenessViewCallbacks {

    /**
     * Replaced on every startSession and set to null by onFailure; livenessObserver calls it only
     * while it is non-null.
     */
    internal var callback: Listener? = null

    /**
     * Built by onRetry, which does not build a second one while this one is showing.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Shown by onSessionStarted and closed by onSuccess, which onFailure also calls.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Stored under the CameraEventProvider type but built from a CameraEventSource, so the cast
     * back in livenessObserver holds.
     */
    private val cameraDataStateStore: CameraEventProvider = cameraDataStateStore
    private val handleZoomSDKCallbackUseCase: LivenessSessionProcessor = handleZoomSDKCallbackUseCase
    /**
     * Holds only the delayed restart posted by onDialogDismissed, so
     * removeCallbacksAndMessages(null) in onFailure cancels just that restart.
     */
    private val livenessRetryHandler = Handler(Looper.getMainLooper())
    internal var handler: Handler = Handler(Looper.getMainLooper())


    /**
     * The listener is reset before the loading dialog appears. The token observer ignores null
     * tokens, and requestSessionToken is what produces the token that leads to
     * launchJalvoLiaSession.
     */
    override fun startSession(viewLifecycleOwner: LifecycleOwner, callback: Listener?) {
        this.callback = callback
        if (callback is ResettableListener) {
            callback.reset()
        }
        onSessionStarted()
        livenessesViewModel.tokenLiveData.observe(
            viewLifecycleOwner,
            ObserverWrapper<String?> { token -> token?.let { launchJalvoLiaSession(it) } }
        )
        livenessesViewModel.requestSessionToken()
    }


    /**
     * callback is cleared first, so no state arriving afterwards reaches the listener. The pending
     * restart is removed, so startLiveness does not run after a failure. Then both dialogs are
     * closed.
     */
    override fun onFailure() {
        callback = null
        livenessRetryHandler.removeCallbacksAndMessages(null)
        errorDialog?.dismiss()
        onSuccess()
    }

    /**
     * Closes only the loading dialog; any retry dialog stays on screen.
     */
    override fun onSuccess() {
        loadingDialog?.dismiss()
    }

    /**
     * Closes the retry dialog, not the loading dialog.
     */
    override fun hideLoading() {
        errorDialog?.dismiss()
    }

    /**
     * Returns without change while a retry dialog is already showing. The dialog is made
     * non-cancelable, so only its positive button closes it, and that button goes through
     * onDialogDismissed. The button is looked up after show because AlertDialog creates its
     * buttons at that point.
     */
    override fun onRetry(messageRes: Int) {
        if (errorDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(activity, R.style.GallazaCameraSessionDialogThemeV2)
        builder.setTitle(activity.resources.getString(R.string.gallaza_unknown_retry))
        builder.setMessage(activity.resources.getString(messageRes))
        builder.setPositiveButton(
            activity.resources.getString(R.string.gallaza_start_retry),
            { dialog, _ -> onDialogDismissed(dialog) })
        errorDialog = builder.create()
        errorDialog!!.show()
        errorDialog!!.setCancelable(false)

        val button = errorDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
        button?.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.gallaza_review_label_background_color
            )
        )
    }

    /**
     * Each call builds a new non-cancelable dialog from gallaza_progress_dialog, unless a loading
     * dialog is already showing.
     */
    override fun onSessionStarted() {
        if (loadingDialog?.isShowing == true) {
            return
        }
        val builder = AlertDialog.Builder(activity, R.style.GallazaCameraSessionDialogThemeV2)
        val customView = layoutInflater.inflate(R.layout.gallaza_progress_dialog, null)
        builder.setView(customView)

        loadingDialog = builder.create()
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    private fun startLiveness() {
        livenessesViewModel.startLiveness(activity)
    }

    /**
     * On a device the SDK reports as locked out, no session starts. Instead a LOCKED_OUT status
     * error is posted to errorLiveData, which FaceAuthErrorCommand observes.
     */
    internal fun launchJalvoLiaSession(token: String) {
        if (JalvoLiaSDK.getStatus(activity) == JalvoLiaSDKStatus.DEVICE_LOCKED_OUT) {
            livenessesViewModel.errorLiveData.value =
                Event(JalvoLiaError.JalvoLiaStatus(JalvoLiaSessionStatus.LOCKED_OUT))
        } else {

            // Removing the observer before adding it again keeps livenessObserver registered once,
            // bound to the activity.
            livenessesViewModel.sessionResponseLiveData.removeObserver(livenessObserver)
            livenessesViewModel.sessionResponseLiveData.observe(activity, livenessObserver)
            gallazaMainViewModel.handleErrorUseCase.useReactiveErrors = true

            // The cast needs the activity to be a GallazaMainActivity, or it throws
            // ClassCastException.
            JalvoLiaSessionActivity.createAndLaunchSession(
                activity as GallazaMainActivity,
                handleZoomSDKCallbackUseCase,
                token
            )
        }
    }

    /**
     * Every state, Idle included, first emits camera-opened and is logged at FULL logging. Failed,
     * Retry and Idle go to the listener; Success goes to submission instead. Any other state is
     * ignored.
     */
    private val livenessObserver: Observer<LivenessState> =
        Observer { response: LivenessState ->
            (cameraDataStateStore as CameraEventSource).emitCameraOpened()

            if (gallazaMainViewModel.gallazaSettings.gallazaSDKLoggingEnum
                == GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.FULL) {
                Log.d(
                    GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                    "liveness UI state: $response"
                )
            }
            when (response) {
                is LivenessState.Failed -> {
                    callback?.onEvent(response)
                    gallazaMainViewModel.handleGallazaError(
                        GallazaError(
                            GallazaErrorResponse(
                                "FACE_LIVENESSS_ERROR_IDENTIFIER",
                                ErrorMessages.errorMessageFor(
                                    activity,
                                    "FACE_LIVENESSS_ERROR_IDENTIFIER"
                                )
                            ),
                            true,
                            1200
                        )
                    )
                }

                is LivenessState.Retry -> {
                    // The loading dialog is closed before the listener sees Retry.
                    onSuccess()
                    callback?.onEvent(response)
                    // Back to Idle, so a later re-registration does not replay this Retry:
                    // LiveData hands its current value to new observers.
                    livenessesViewModel.sessionResponseLiveData.value = LivenessState.Idle()
                }

                is LivenessState.Success -> {
                    onSuccess()
                    Log.d(
                        GallazaSDKLoggingSettings.GallazaSDKLoggingConstants.gallazaLivenessFeatureLogging,
                        "liveness UI state: $response"
                    )
                    // The scan is submitted only when a current document exists. Otherwise the state is
                    // left as it is.
                    if (gallazaMainViewModel.currentDocumentStore.getCurrentDocument() != null) {
                        // flowController must be non-null here, or the !! throws. retryCount is
                        // read again after setStep, so the submission sees whatever value setStep
                        // leaves.
                        gallazaMainViewModel.flowController!!.let { it.setStep(it.retryCount + 1) }
                        gallazaMainViewModel.submitLivenessCheck(
                            response.scanResult,
                            response.sessionData,
                            gallazaMainViewModel.flowController!!.retryCount,
                            EnrollmentResponseHandler(this, response)
                        )
                        // As with Retry, this stops a re-registered observer from submitting the
                        // same scan twice. The Idle value is also delivered to this observer,
                        // which forwards it to the listener.
                        livenessesViewModel.sessionResponseLiveData.value = LivenessState.Idle()


                    }
                }

                is LivenessState.Idle -> {
                    callback?.onEvent(response)
                }
                else -> {}
            }
        }

    /**
     * The observer is re-registered before the restart so that the new session's states are
     * received. startLiveness then runs 1000 ms later on livenessRetryHandler, where onFailure can
     * cancel it.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        (callback as? ResettableListener)?.reset()
        livenessesViewModel.sessionResponseLiveData.removeObserver(livenessObserver)
        livenessesViewModel.sessionResponseLiveData.observe(activity, livenessObserver)
        onSessionStarted()
        livenessRetryHandler.postDelayed(Runnable { startLiveness() }, 1000)
    }
}
