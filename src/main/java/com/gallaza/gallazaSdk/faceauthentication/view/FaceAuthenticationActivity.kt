/*
 * Hosts the face authentication flow, where every screen is a fragment placed in one full-screen
 * container. Which screen shows is driven by observed state streams. onCreate initializes the view
 * model from the controller's settings, creates the dialog callback, and binds each stream to a
 * small handler that swaps fragments or opens the error dialog. The initialization resource picks
 * between the splash and the first step, and the dialog's retry button posts back into the same
 * streams.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import app.gallaza.ui2.MainActivity2
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import app.questionnaire.answers.QuestionnaireAnswers
import events.Event
import events.ObserverWrapper
import faceauth.LivenessDialogPresenter
import faceauth.ui.FaceAuthenticationSplashFragment
import navigation.FragmentHelper
import ui.stepcount.StepCountText

class FaceAuthenticationActivity : MainActivity2() {
    private val fragmentHelper = FragmentHelper()
    /**
     * Kept on the activity so that showErrorDialog can tell whether a dialog is already showing,
     * the retry listener can dismiss it, and onDestroy can close it.
     */
    internal var alertDialog: AlertDialog? = null

    /**
     * Treats any message as fatal. It logs the message as an error event with a Throwable built
     * from the same text, marks the stored callback status as failed, and ends the flow.
     */
    public override fun showMessage(message: String) {
        mainViewModel.loggingHandler.logEvent(
            event = GallazaLoggingTypeEnum.ERROREVENT.tag,
            message = message,
            exception = Throwable(message)
        )
        statusPresenter.storeFaceAuthenticationCallbackStatusImpl.markFailed()
        routeHelper.finishFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any handler commits a fragment, because they all target a
        // container inside it.
        setContentView(R.layout.activity_gallaza_ui2_faceauth)
        // Settings come from the GallazaController singleton, so that singleton must already be set
        // up when this activity is created.
        mainViewModel.initialize(GallazaController.getInstance().settings, QuestionnaireAnswers(), feedPresenter)
        prepareFaceAuthentication()
        initObservers()
        pagePresenter.bind(this)
        itemsPresenter.attachToActivity(this)
        overlayPresenter.execute()
        runStartupTasks()
        searchPresenter.execute()
    }

    /**
     * Binds each stream to its handler: onboarding shows FaceAuthFragment2, camera redirect shows
     * results, errors go to handleError, retry shows language selection, close shows
     * FaceAuthFragment, and permission toggles the permission screen. Finish and
     * navigateToFaceCamera both toggle FaceCaptureFragment, and skipOnBoardingState opens the
     * error dialog.
     */
    private fun initObservers() {
        mainViewModel.initializationState.observe(this) { onFaceAuthenticationResource(this, it) }
        statusPresenter.onBoardingState.observe(this, ObserverWrapper(FaceAuthenticationFragmentShower(this)))
        statusPresenter.cameraRedirectState.observe(this, ObserverWrapper(FaceAuthenticationResultsShower(this)))
        statusPresenter.errorState.observe(this, ObserverWrapper(FaceAuthenticationErrorHandler(this)))
        statusPresenter.retryState.observe(this, ObserverWrapper(LanguageSelectionShower(this)))
        statusPresenter.closeState.observe(this, ObserverWrapper(FaceCameraFragmentShower(this)))
        mainViewModel.permissionState.observe(this, ObserverWrapper(CameraPermissionFragmentToggle(this)))
        statusPresenter.finishState.observe(this, ObserverWrapper(IxsaVanFragmentToggle(this)))
        mainViewModel.navigateToFaceCamera().observe(this, ObserverWrapper(IxsaVanFragmentToggle(this)))
        statusPresenter.skipOnBoardingState.observe(this, ObserverWrapper(ErrorDialogActionHandler(this)))
        // A device that the splash's checks refuse ends as the close icon's Stop does (EXIT to the host).
        mainViewModel.unsupportedDeviceEvent().observe(this, ObserverWrapper<Boolean> { if (it) routeHelper.cancelFaceAuthentication() })
    }

    companion object {
        @JvmStatic
        fun onFaceAuthenticationResource(activity: FaceAuthenticationActivity, resource: Resource<*>?) {
            if (resource != null) {
                if (resource.status === Status.SUCCESS) {
                    // Makes sure the callback exists before a screen is chosen.
                    activity.prepareFaceAuthentication()
                    // Picks the first screen by method. Null always goes to onboarding.
                    // FACE_MATCHING goes straight to the face camera through closeState when
                    // skipOnBoardingView is set, and to onboarding otherwise. ACTIVE_LIVENESS goes
                    // to onboarding unless skipOnBoardingView is set, in which case nothing is
                    // posted here.
                    when (activity.statusPresenter.faceAuthenticationInfoStore.method) {
                        null -> activity.statusPresenter.onBoardingState.value = Event(true)
                        FaceAuthenticationMethod.FACE_MATCHING -> {
                            if (activity.mainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView) activity.statusPresenter.closeState.value = Event(true)
                            else activity.statusPresenter.onBoardingState.value = Event(true)
                        }
                        FaceAuthenticationMethod.ACTIVE_LIVENESS -> if (!activity.mainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView) {
                            activity.statusPresenter.onBoardingState.value = Event(true)
                        }
                        else -> {}
                    }
                } else if (resource.status === Status.LOADING) {
                    // While loading, the splash replaces every fragment in the shared container,
                    // with a fade in and out.
                    val fragment = FaceAuthenticationSplashFragment()
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    transaction.replace(R.id.face_authentication_full_screen_fragment_container, fragment, "FaceAuthenticationSplashScreenFragment")
                    transaction.commit()
                }
            }
        }

        internal fun showErrorDialog(activity: FaceAuthenticationActivity) {
            // Allows only one dialog at a time: if the stored dialog is showing, the call does
            // nothing, so repeated true events don't stack dialogs.
            if (activity.alertDialog?.isShowing != true) {
                val builder = AlertDialog.Builder(activity, R.style.gallaza_AlertDialogStyleNoBackground)
                val inflater = activity.layoutInflater
                val alertDialogLayout = inflater.inflate(R.layout.alertdialog_idenfyui2_noinstruction, null)
                val alertDialogTitle = alertDialogLayout.findViewById<TextView>(R.id.faceauth_error_dialog_count_tv)
                val alertDialogMessage = alertDialogLayout.findViewById<TextView>(R.id.faceauth_error_dialog_message_tv)
                val materialButton = alertDialogLayout.findViewById<AppCompatImageView>(R.id.faceauth_error_dialog_retry_button)
                alertDialogTitle.text =
                    StepCountText.buildCountText(activity, activity.mainViewModel)
                alertDialogMessage.text = activity.getString(R.string.app_identification_dialog_FailedOnInstruction)
                // Back presses and outside taps can't close the dialog, because
                // setCancelable(false) is set below. The retry listener dismisses it and posts the
                // next state.
                ClickBinder.bind(materialButton, DialogRetryClickListener(activity))
                builder.setView(alertDialogLayout)
                activity.alertDialog = builder.create()
                activity.alertDialog?.setCancelable(false)
                activity.alertDialog?.show()
            }
        }
    }

    /**
     * Creates the dialog callback only while getCallback() returns null, so later calls, such as
     * the one on a SUCCESS resource, keep the existing presenter.
     */
    fun prepareFaceAuthentication() {
        if (getCallback() == null) {
            setCallback(
                LivenessDialogPresenter(
                    this,
                    actionProvider,
                    mainViewModel,
                    statusPresenter,
                    mainViewModel.diProvider.authCallbackUseCase,
                    layoutInflater
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving the activity window.
        alertDialog?.dismiss()
    }
}
