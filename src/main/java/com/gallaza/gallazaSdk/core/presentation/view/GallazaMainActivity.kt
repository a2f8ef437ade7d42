/*
 * Hosts the SDK's flow. onCreate binds the views and toolbar, starts the presenters and observes
 * mainViewModel's LiveData, then turns on NFC reader mode and tries to open the liveness dialog.
 * The later lifecycle callbacks pass on to the presenters and view model: onStart and onStop reset
 * and end the session, and onDestroy releases presenters, dialogs, the log registry and reader
 * mode. When GallazaCallbackController has an in-process results handler, onEvent writes liveness
 * failures into failureStateSource, which onCreate mirrors into failureStateLiveData. Both the
 * login-error dialog and the notification dialog are kept in alertDialog, so only one of them
 * shows at a time.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.nfc.NfcAdapter
import android.os.Bundle
import app.gallaza.flow.ProviderCheckCallback
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import android.view.MenuItem
import android.view.View
import app.gallaza.flow2.Executable
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import callbackhandling.CallbacksHandler
import callbacks.Listener
import document.capture.SydeVioFragment
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.logging.domain.LogRegistry
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderLoginError
import gallaza.instructions.PhotoDialogController
import liveness.LivenessDialogPresenter
import liveness.LivenessState
import app.navigation.FragmentNavigator
import events.ObserverWrapper
import liveness.flow.ProcessingDelegate
import identification.results.IdentificationResultsFragment
import app.gallaza.ui2.BackPressClickDispatcher
import app.gallaza.ui2.ClickDispatcher
import app.gallaza.ui2.LoginErrorDialogListener
import app.gallaza.ui2.MainActivity2
import app.gallaza.ui2.NfcTagCallback
import app.gallaza.ui2.NavigationBackCallback
import app.camerasession.state.PhotoValidationStep
import app.camerasession.state.ValidationFailureState

open class GallazaMainActivity : MainActivity2(),
    IdentificationResultsFragment.ResultsHost,
    SydeVioFragment.CaptureStateListener, IdentificationResultsFragment.RetakeListener,
    ProcessingDelegate, Listener {

    private lateinit var toolbar: Toolbar
    private var backImage: AppCompatImageView? = null
    private var alertDialog: AlertDialog? = null
    private var photoDialogController: PhotoDialogController? = null

    /**
     * The logging, the FAILED result (manual status INACTIVE) and the finish on the callbacks
     * handler all run inside cancelIdentification's callback, so they happen only when that call
     * invokes it.
     */
    final override fun showMessage(message: String) {
        mainViewModel.cancelIdentification {
            mainViewModel.apply {
                loggingHandler.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, message, Throwable(message))
                diProvider.callbacksRepository().updateResult(
                    InternalGallazaIdentificationResult(
                        autoIdentificationStatus = AutoIdentificationStatus.FAILED,
                        manualIdentificationStatus = InternalManualIdentificationStatus.INACTIVE,
                        suspectedIdentificationStatus = SuspectedIdentificationStatus()
                    )
                )
                (callbacksHandlingUseCase as CallbacksHandler).finish()
            }
        }
    }

    fun showProviderLogin() {
        tagPresenter.showProviderLogin(supportFragmentManager)
    }

    fun showLivenessDialog() {
        // onCreate and the navigateToLiveness observer both call this, and an existing callback
        // stops a second presenter from being made.
        if (getCallback() != null) return
        if (null == mainViewModel.session) return
        setCallback(
            LivenessDialogPresenter(
                activity = this,
                livenessesViewModel = actionProvider,
                gallazaMainViewModel = mainViewModel,
                cameraDataStateStore = mainViewModel.diProvider.cameraEventSource,
                handleZoomSDKCallbackUseCase = mainViewModel.diProvider.livenessSessionProcessor,
                layoutInflater = layoutInflater
            )
        )
    }

    fun showProviderLoginError(providerLoginError: ProviderLoginError) {
        // If a dialog from this method or from showNotificationDialog is still showing, the new
        // error is dropped rather than stacked or swapped in.
        if (alertDialog?.isShowing == true) return
        alertDialog = AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
            .setTitle(getString(providerLoginError.title))
            .setMessage(getString(providerLoginError.description))
            .setNeutralButton(
                android.R.string.ok,
                LoginErrorDialogListener(providerLoginError, this)
            )
            .create()
        // Not cancelable, so the dialog only closes through OK, which goes to
        // LoginErrorDialogListener.
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }

    fun handleError(errorResponse: Throwable) {
        mainViewModel.handleErrorUseCase.onError(errorResponse)
    }

    @Suppress("DEPRECATION")
    fun enableNfcReaderMode() {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // getDefaultAdapter returns null on devices without NFC, and then nothing is enabled.
        nfcAdapter?.let {
            val callback = NfcTagCallback(this)
            // The presence-check delay is given in milliseconds.
            val options = Bundle().apply { putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 50) }
            // Disabling first clears any earlier reader-mode registration for this activity before
            // the new callback is set.
            it.disableReaderMode(this)
            // Only NFC-A and NFC-B tags are polled.
            it.enableReaderMode(
                this,
                callback,
                NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B,
                options
            )
        }
    }

    fun getBackImage(): AppCompatImageView? {
        return backImage
    }

    final override fun onStateChanged(isCaptureOnCooldown: Boolean) {
        // The cooldown flag is not used, and every state change runs fragmentPresenter.
        fragmentPresenter.execute()
    }

    final override fun onRetake() {
        switchPresenter.execute()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result codes other than OK and CANCELED are ignored. A cancel passes only the request
        // code on.
        when (resultCode) {
            Activity.RESULT_OK -> resultsPresenter.onActivityResult(requestCode, resultCode, data, supportFragmentManager)
            Activity.RESULT_CANCELED -> navPresenter.onResultCode(requestCode)
            else -> return
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerPresenter.onConfigurationChanged(newConfig)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before bindObservers below, which receives router.
        router = FragmentNavigator
        // The saved state is restored before any view is created.
        textPresenter.onRestoreState(savedInstanceState)
        setTheme(2132017517)
        setContentView(R.layout.activity_gallaza_main2)
        toolbar = findViewById(R.id.toolbar)
        backImage = findViewById(R.id.back_image)
        if (backImage != null) backImage!!.setOnClickListener(ClickDispatcher(this, 0))

        setSupportActionBar(toolbar)
        supportActionBar?.elevation = 4.0f
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The toolbar's navigation icon is routed to a back-press dispatcher, even though
        // home-as-up is turned off above.
        toolbar.setNavigationOnClickListener(BackPressClickDispatcher(this, 0))

        trackPresenter.bindLifecycle(mainViewModel.savedStateHandle)
        overlayPresenter.execute()

        screenPresenter.observeViewModel(this, supportFragmentManager)

        observeFirstDialog(this)
        observeCustomViewWarning(this)
        mainViewModel.timeoutLiveData.observe(this, ObserverWrapper(ViewModelFlagTrueHandlerSecond(this)))
        mainViewModel.uiStateLiveData.observe(this, ObserverWrapper(ViewModelFlagTrueHandler(this)))
        cacheController.execute()

        pagePresenter.bind(this)
        itemsPresenter.attachToActivity(this)
        sectionPresenter.execute()
        searchPresenter.execute()
        hintPresenter.execute()
        contentPresenter.execute()
        panelPresenter.execute()
        sharePresenter.execute()
        configPresenter.execute()
        subPresenter.checkAuthentication(supportFragmentManager)
        webPresenter.execute()
        promoPresenter.execute()

        photoDialogController = PhotoDialogController(this, this, layoutInflater, mainViewModel)
        mainViewModel.pageStateLiveData.observe(this, ObserverWrapper<Boolean> {
            if (it) mainViewModel.fetchQuestionnaire()
        })
        // An empty path is ignored, so external capture starts only for a non-empty value.
        mainViewModel.smartEnginesPath().observe(this, ObserverWrapper<String> { bundle ->
            if (bundle.isNotEmpty()) sessionViewModel.launchExternalCapture(this, bundle)
        })
        mainViewModel.stepFinishedEvent.observe(this, ObserverWrapper(StepChangedHandler(this)))
        // The liveness flow starts once the session has loaded (JalvoLiaLivenessStarter); its
        // dialogs need the session, which onCreate does not have yet.
        mainViewModel.navigateToLiveness().observe(this, ObserverWrapper<Boolean> { if (it) showLivenessDialog() })
        runStartupTasks()
        mainViewModel.localeSelected().observe(this, ObserverWrapper<Boolean> {
            if (it) flowPresenter.onSettingsApplied(mainViewModel.gallazaSettings)
        })
        // On the positive action, zoom results are posted, any flow error is hidden and the flow
        // moves on. The other action does nothing.
        photoDialogController?.bindObservers(supportFragmentManager, router,
            { _, _ ->
                cacheController.postZoomResults()
                mainViewModel.flowController?.hideError()
                mainViewModel.navigate()
            },
            {}
        )

        // Mirror the source states into the observed states only while an in-process results handler is set
        if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null) {
            // The host's continueFlow reaches this flow only through its registered handler.
            bannerPresenter.observeContinueFlow()
            // addSource rejects a source that was already added with a different observer. Each
            // onCreate makes a new lambda while the view model outlives the activity, so the old
            // registration has to be removed first.
            mainViewModel.validationStateLiveData.removeSource(mainViewModel.validationStateSource)
            mainViewModel.validationStateLiveData.addSource(mainViewModel.validationStateSource) {
                mainViewModel.validationStateLiveData.value = it
            }
            mainViewModel.failureStateLiveData.removeSource(mainViewModel.failureStateSource)
            mainViewModel.failureStateLiveData.addSource(mainViewModel.failureStateSource) {
                mainViewModel.failureStateLiveData.value = it
            }
        }

        // Back presses that no screen takes go to the navigation controller, which picks restart,
        // close or the previous step from the screens shown. Added without a lifecycle, so it stays
        // below the screens' own callbacks when the app comes back from the background.
        onBackPressedDispatcher.addCallback(NavigationBackCallback(navigationController))

        // Matched by disableReaderMode in onDestroy.
        enableNfcReaderMode()

        // Returns early if the session is not loaded yet, and the navigateToLiveness observer
        // retries later.
        showLivenessDialog()
    }

    final override fun onDestroy() {
        // Each presenter is released before super.onDestroy, while the activity is still valid.
        screenPresenter.clearPendingCallbacks()
        itemsPresenter.onDestroy()
        popupPresenter.disable()
        rxHelper.dispose()
        fragmentPresenter.onDestroy()
        imagePresenter.onDestroy()
        inflaterPresenter.onDestroy()
        resultsPresenter.onDestroy()
        // The dialogs are dismissed so that none outlives the activity's window.
        alertDialog?.dismiss()
        photoDialogController?.dismissDialogs()
        // release runs before clearInstance, so the current registry is released before its
        // instance is dropped.
        LogRegistry.release()
        LogRegistry.clearInstance()
        NfcAdapter.getDefaultAdapter(this)?.disableReaderMode(this)
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so no menu item reaches the default handling.
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()

        return true
    }

    final override fun onResume() {
        super.onResume()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super.onSaveInstanceState, while the state is still being written.
        sessionStatePresenter.execute()
        super.onSaveInstanceState(outState)
    }

    final override fun onStart() {
        super.onStart()
        // Pairs with onStop. Each call is skipped when its property is null.
        mainViewModel.sessionResetter?.resetSession()
        mainViewModel.verificationCallbacks?.onStart()
        mainViewModel.identificationResultSource?.onStart()
    }

    final override fun onStop() {
        super.onStop()
        mainViewModel.sessionResetter?.endSession()
        mainViewModel.verificationCallbacks?.cancel()
        mainViewModel.identificationResultSource?.onStop()
    }


    final override fun onEvent(livenessSessionResponseState: LivenessState) {
        // Without an in-process results handler, liveness events are ignored, matching the
        // mirroring that onCreate sets up only in that case.
        if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler == null) return
        when (livenessSessionResponseState) {
            is LivenessState.Success -> {
                val model = livenessSessionResponseState.enrollmentResponse
                // Only an explicit success of false counts as a failure. A null model or null
                // success goes to the else branch: processing is turned off and the flow navigates
                // on.
                if (model?.success == false) {
                    // failureStateLiveData takes this value through the source mirrored in
                    // onCreate.
                    mainViewModel.failureStateSource.value = ValidationFailureState.Failure(
                        errorMessage = model.errorMessage,
                        canContinue = model.canContinue,
                        canRetry = model.canRetry,
                        errorIdentifier = model.errorIdentifier?.let {
                            // valueOf throws for a name that is not in the enum, and such names
                            // become a null identifier.
                            try {
                                PhotoValidationErrorIdentifierEnum.valueOf(it)
                            } catch (_: Exception) { null }
                        },
                        photoValidationStepType = PhotoValidationStep.Liveness
                    )
                } else {
                    mainViewModel.setProcessing(false)
                    mainViewModel.navigate()
                }
            }
            is LivenessState.Pending -> { }
            is LivenessState.Idle -> {}
            is LivenessState.Failed -> {
                // Reports the failure and hides the loading indicator on the current callback, if
                // there is one.
                callbackOrNull?.onFailure()
                callbackOrNull?.hideLoading()
            }
            else -> {}
        }
    }

    /** Leaving the upload screen: navigation, disabled while the picker was open, is enabled again. */
    fun resetNavigation() {
        mainViewModel.setNavigationEnabled(true)
    }

    /** MFA by notification: asks the user to approve the sign-in on their phone; the login waits. */
    fun showNotificationDialog() {
        // This dialog shares alertDialog with the login-error dialog, so it is skipped while
        // either of them is showing.
        if (alertDialog?.isShowing == true) return
        alertDialog = AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
            .setTitle(R.string.GALLAZA_Text268MFANotificationTitle)
            .setMessage(R.string.GALLAZA_Text268MFANotificationDescription)
            // Once the user has approved it on the phone, OK logs in again.
            .setNeutralButton(android.R.string.ok) { _, _ ->
                val challenge = (mainViewModel.flowController?.loginResponse as? UrjanetMFARequired)?.method?.challenge
                // Builds the callback and invokes it at once to run the login check again.
                ProviderCheckCallback(challenge ?: "", mainViewModel, this)()
            }
            .create()
        alertDialog?.show()
    }

    /** The full-screen progress shown over the screens while the flow loads; null before setContentView. */
    fun loadingView(): View? = findViewById(R.id.gallaza_loading_view)

    /** The splash's state: an action that has to wait for the initial data is kept here until it is in. */
    val splashState = SplashState()

    /** Runs the action that waited for the initial data, once. */
    val pendingActionUseCase = Executable {
        // Clearing the field after running it means a second call finds null and does nothing.
        splashState.pendingAction?.execute()
        splashState.pendingAction = null
    }

    /** The initial data is in: the splash is marked loaded. */
    fun onSplashLoaded() {
        // Only sets the flag. Any pending action still runs only through pendingActionUseCase.
        splashState.loaded = true
    }

    /** Whether the initial data is loaded, and the action waiting for it. */
    class SplashState {
        var loaded = false
        var pendingAction: Executable? = null
    }

    /** The host's waiting screen replaces the SDK's own: the loading view is hidden under it. */
    fun getWaitingScreenController(): WaitingScreenController = WaitingScreenController { loadingView()?.visibility = View.GONE }

    /**
     * Declared as a fun interface so it can be built from a lambda, as getWaitingScreenController
     * does.
     */
    fun interface WaitingScreenController {
        fun onWaitingFragmentProvided()
    }
}
