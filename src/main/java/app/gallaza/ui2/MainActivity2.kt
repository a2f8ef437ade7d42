/*
 * Hosts an identification flow by building a graph of helper objects around one shared
 * GallazaMainViewModel and a few other view models, each created lazily on first read. Many
 * helpers take mainViewModel, and several also take shared helpers such as linkPresenter,
 * sheetPresenter, gridHelper or inflaterPresenter, so the first read of one property can create a
 * whole chain of others. The companion object's static accessors let outside code reach private
 * helpers and dialogs. Four blocking dialogs are built by companion methods and kept in fields, so
 * a repeated trigger does not stack copies and onDestroy can dismiss them. router is lateinit and
 * must be assigned before any helper that captures it is first read.
 */
package app.gallaza.ui2

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.faceauth.FaceAuthViewModel
import androidx.appcompat.app.AppCompatActivity
import evvivia.EvviViaDetectionManager
import ui.click.ClickBinder
import androidx.core.content.ContextCompat
import app.cropping.CaptureViewModel
import app.di.LivenessComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableContainer
import liveness.facetec.LivenessViewModel
import faceauth.CancelFaceAuthenticationUseCase
import faceauth.CancelFaceAuthenticationUseCaseImpl
import faceauth.CloseAppDialogPresenter
import faceauth.DeviceInfoService
import faceauth.DeviceInfoServiceImpl
import faceauth.ErrorFaceAuthenticationUseCase
import faceauth.ErrorFaceAuthenticationUseCaseImpl
import faceauth.FaceAuthenticationFinisher
import faceauth.FaceMatchingApi
import faceauth.FaceMatchingRepositoryImpl
import app.gallaza.ui2.FeedPresenter
import flow.GallazaMainViewModel
import app.gallaza.flow2.Action
import app.gallaza.flow2.ActionCallback
import app.gallaza.flow2.ActivityLifecycleBindable
import app.gallaza.flow2.AuthenticationCheck
import app.gallaza.flow2.AuthenticationFragmentChecker
import app.gallaza.flow2.BackgroundEventHandler
import app.gallaza.flow2.RegularFlowAction
import app.gallaza.flow2.Command
import app.gallaza.flow2.ConfigurationListener
import app.gallaza.flow2.ConnectivityWatcher
import app.gallaza.flow2.GallazaDialogObserver
import app.gallaza.flow2.DialogPresenter
import app.gallaza.flow2.DocumentSelectionNavigator2
import app.verification.DocumentSubmitter
import app.gallaza.flow2.ErrorDialogPresenter
import app.gallaza.flow2.GallazaErrorHandler
import app.gallaza.flow2.GallazaErrorHandler2
import app.gallaza.flow2.GallazaEventsBinder
import app.gallaza.flow2.Executable
import app.gallaza.flow2.Executable2
import app.gallaza.flow2.ExecutableAction
import app.gallaza.flow2.JalvoLiaLivenessStarter
import app.gallaza.flow2.JalvoLiaResultListener
import app.gallaza.flow2.LifecycleBindable
import app.gallaza.flow2.LifecycleBinder
import app.gallaza.flow2.LifecycleTask
import app.gallaza.flow2.LocaleConfigurationHandler
import app.gallaza.flow2.LocaleSettingsApplier
import app.gallaza.flow2.MainFlowNavigator
import app.gallaza.flow2.NavigateAfterBackgroundUseCase
import app.gallaza.flow2.SdkUseCase
import app.gallaza.flow2.DocumentSelectionNavigator
import app.gallaza.flow2.NfcResultListener
import app.gallaza.flow2.RemoveFragmentsUseCase
import app.gallaza.flow2.RemoveSdkFragmentsHandler
import app.gallaza.flow2.ResetSessionStateUseCase
import app.gallaza.flow2.SetFirstDocumentTypeAction
import app.gallaza.flow2.NavigateAfterBackgroundUseCaseImpl
import app.gallaza.flow2.RestartSessionDialog
import app.gallaza.flow2.RestartSessionUseCase
import app.gallaza.flow2.RestoreSdkViewHandler
import app.gallaza.flow2.ResultsCommand
import app.gallaza.flow2.ResultCodeListener
import app.gallaza.flow2.SdkAction
import app.gallaza.flow2.GallazaResultObserverStarter
import app.gallaza.flow2.ResultsScreenOpener
import app.gallaza.flow2.RetakeStepsAction
import app.gallaza.flow2.GallazaAction as ScreenAction
import app.gallaza.flow2.ScreenController
import app.gallaza.flow2.DestroyableExecutable as ScreenController2
import app.gallaza.flow2.SdkSettingsListener
import app.gallaza.flow2.RestartSessionUseCaseImpl
import app.gallaza.flow2.StateSaveAction
import app.gallaza.flow2.SavedStateWriter
import app.gallaza.flow2.StateRestoreListener
import app.gallaza.flow2.GallazaStateRestorer
import app.gallaza.flow2.SuccessNavigator
import app.gallaza.flow2.UploadResultHandler
import app.gallaza.flow2.VerificationFlow
import app.gallaza.flow2.ViewInitializer
import app.gallaza.flow2.ViewResultCodeHandler
import app.gallaza.flow2.ViewStarter
import app.gallaza.flow2.ZoomResultDialog
import gallaza.liveness.Action as AlertAction
import gallaza.liveness.IdCheckAlertAction
import gallaza.liveness.LivenessAlert
import gallaza.liveness.LivenessAlertDialog
import gallaza.liveness.LivenessStateObserver
import gallaza.liveness.Trigger
import gallaza.liveness.ZoomResultHandler
import gallaza.liveness.ZoomResultRouter
import androidx.lifecycle.LifecycleOwner
import liveness.FaceAuthErrorCommand
import liveness.Command as LivenessCommand
import liveness.LivenessFlowStep
import liveness.LivenessViewCallbacks
import liveness.ZoomResultsStep
import app.navigation.FragmentNavigator
import events.ObserverWrapper
import app.gallaza.ActionCommand
import app.gallaza.ActivityStateObserver
import app.gallaza.CloseAction
import app.gallaza.RestartNavigationObserver
import identification.results2.IdentificationResultsViewModel
import app.di2.ActivitySessionHolder
import app.gallaza.steps.SessionAction
import app.gallaza.steps.UrjanetLoginObserver
import app.support.MainViewModelFactory
import app.verification.Executable as IdCheckStarter
import app.gallaza.flow2.GallazaResultObserver
import app.verification.ZoomIdCheckStarter
import viewmodel.BaseViewModelFactory

open class MainActivity2 : AppCompatActivity() {
    /**
     * The view model is obtained through ViewModelProvider with this activity as owner, so the
     * same instance is returned across configuration changes. It is created by a factory that
     * wraps ServiceFactory(this).
     */
    public val sessionViewModel: CaptureViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(ServiceFactory(this))).get(CaptureViewModel::class.java)
    }

    /**
     * This is constructed directly rather than through ViewModelProvider, so it is a plain object
     * tied to this activity instance. Reading it first creates mainViewModel and playerHelper, and
     * it shares the activity's rxHelper container.
     */
    public val statusPresenter: FaceAuthViewModel by lazy {
        FaceAuthViewModel(mainViewModel.diProvider.networkComponent.apiService, mainViewModel.diProvider.networkComponent.apiServiceEnrollment, mainViewModel.diProvider.dispatchers(), mainViewModel.sdkSettings, mainViewModel.loggingHandler, mainViewModel.diProvider.authCallbackUseCase, mainViewModel.diProvider.faceAuthInfoStore, mainViewModel.diProvider.callbackStatusStore, getPlayerHelper(this@MainActivity2), rxHelper)
    }

    public val profileViewModel: IdentificationResultsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(PresenterFactory(this))).get(IdentificationResultsViewModel::class.java)
    }

    /**
     * Almost every other lazy property here reads this view model, so the first access to any of
     * them creates it through MainViewModelFactory.
     */
    public val mainViewModel: GallazaMainViewModel by lazy {
        ViewModelProvider(this, MainViewModelFactory<GallazaMainViewModel>(application, this)).get(GallazaMainViewModel::class.java)
    }

    /**
     * This defaults to false and is written by setPermissionRequestInProgress. It is a public var,
     * so other code can also read and set it directly.
     */
    public var enabled: Boolean = false

    /**
     * This stays null until setCallback supplies a value, and passing null clears it. getCallback
     * and callbackOrNull both return this same field.
     */
    private var callback: LivenessViewCallbacks? = null

    /**
     * runStartupTasks checks the zoomSdk field of this view model before running any start-up
     * task.
     */
    public val actionProvider: LivenessViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory<LivenessViewModel>(SingletonFactory)).get(LivenessViewModel::class.java)
    }

    public fun setCallback(cb: LivenessViewCallbacks?) {
        callback = cb
    }

    /**
     * This single holder is passed to tabHelper, sectionPresenter, resultsPresenter and
     * navFactory. Because it is lazy, all four receive the same instance.
     */
    public val linkPresenter: ActivitySessionHolder by lazy {
        ActivitySessionHolder(this, mainViewModel)
    }

    public val configPresenter: Command by lazy {
        ResultsCommand(this, profileViewModel, mainViewModel)
    }

    public open fun showMessage(message: String) {
    }

    public val pagePresenter: LifecycleBinder by lazy {
        // This reads settingsPresenter and authPresenter, which are declared further down. Because
        // all of them are lazy, the order of declaration does not matter: they are resolved on
        // first access.
        GallazaEventsBinder(mainViewModel, settingsPresenter, authPresenter)
    }

    public val feedPresenter: FeedPresenter by lazy {
        FeedPresenter(this, mainViewModel)
    }

    public val webPresenter: SessionAction by lazy {
        UrjanetLoginObserver(this, mainViewModel)
    }

    public val drawerPresenter: ConfigurationListener by lazy {
        LocaleConfigurationHandler(this, mainViewModel)
    }

    /**
     * This is private. navFactory reaches it through getTabHelper(this), which returns this same
     * instance.
     */
    private val tabHelper: JalvoLiaResultListener by lazy {
        ZoomResultDialog(this, linkPresenter)
    }

    public val adapterPresenter: CloseAppDialogPresenter by lazy {
        CloseAppDialogPresenter(this)
    }

    public val quizPresenter: Executable2 by lazy {
        RegularFlowAction(this, mainViewModel)
    }

    /**
     * This is handed to statusPresenter through getPlayerHelper, so reading statusPresenter
     * creates this service first.
     */
    private val playerHelper: DeviceInfoService by lazy {
        DeviceInfoServiceImpl(mainViewModel.diProvider.networkComponent.apiService, mainViewModel.loggingHandler)
    }

    /**
     * The same restart use case is shared by fragmentPresenter, contentPresenter, textHelper and
     * imagePresenter, and getRetryUseCase returns it too. All of them therefore restart the
     * session through one object.
     */
    public val sheetPresenter: RestartSessionUseCase by lazy {
        RestartSessionUseCaseImpl(mainViewModel)
    }

    /**
     * The session-cancel helper arrives through getSessionHelper(this). rxHelper is the same
     * container that statusPresenter uses.
     */
    public val routeHelper: FaceAuthenticationFinisher by lazy {
        FaceAuthenticationFinisher(this, mainViewModel.sdkSettings, mainViewModel.diProvider.dispatchers(), rxHelper, mainViewModel.diProvider.callbackStatusStore, getSessionHelper(this))
    }

    /**
     * onDestroy calls onDestroy on this watcher. Because it is lazy, that call constructs the
     * watcher if nothing read it earlier.
     */
    public val overlayPresenter: ScreenController by lazy {
        ConnectivityWatcher(this, mainViewModel)
    }

    public val hintPresenter: ScreenAction by lazy {
        ResultsScreenOpener(mainViewModel)
    }

    public val sharePresenter: SdkAction by lazy {
        GallazaResultObserverStarter(this, mainViewModel)
    }

    public val itemsPresenter: ActivityLifecycleBindable by lazy {
        GallazaDialogObserver(mainViewModel)
    }

    /**
     * This one instance is shared by searchPresenter, menuHelper and textHelper.
     */
    private val gridHelper: RemoveFragmentsUseCase by lazy {
        ResetSessionStateUseCase(mainViewModel)
    }

    public val sectionPresenter: IdCheckStarter by lazy {
        ZoomIdCheckStarter(this, mainViewModel, linkPresenter)
    }

    private val sessionHelper: CancelFaceAuthenticationUseCase by lazy {
        CancelFaceAuthenticationUseCaseImpl(mainViewModel.diProvider.networkComponent.apiService)
    }

    public val dialogHelper: DocumentSubmitter by lazy {
        DocumentSubmitter(mainViewModel, sessionViewModel)
    }

    /**
     * Creating this restorer also creates resultsPresenter, flowPresenter and feedPresenter.
     * resultsPresenter in turn pulls in navFactory, tabHelper and linkPresenter.
     */
    public val trackPresenter: LifecycleBindable by lazy {
        GallazaStateRestorer(mainViewModel, resultsPresenter, flowPresenter, feedPresenter)
    }

    public val inflaterPresenter: LivenessAlert by lazy {
        LivenessAlertDialog(this, layoutInflater)
    }

    public val navPresenter: ResultCodeListener by lazy {
        ViewResultCodeHandler(mainViewModel)
    }

    public val sessionStatePresenter: StateSaveAction by lazy {
        SavedStateWriter(mainViewModel)
    }

    public val toolbarPresenter: LivenessComponent by lazy {
        LivenessComponent(this, actionProvider, mainViewModel)
    }

    /**
     * This is a separate LivenessStateObserver from livenessTrigger, built with the same
     * arguments. Executing one does not create or run the other.
     */
    public val promoPresenter: Trigger by lazy {
        LivenessStateObserver(this, mainViewModel, inflaterPresenter)
    }

    public val switchPresenter: ActionCallback by lazy {
        RetakeStepsAction(mainViewModel)
    }

    public val scrollPresenter: ErrorFaceAuthenticationUseCase by lazy {
        ErrorFaceAuthenticationUseCaseImpl(mainViewModel.diProvider.networkComponent.apiService)
    }

    /**
     * The first read of this handler creates gridHelper, statusPresenter and textHelper.
     * textHelper also needs sheetPresenter, so one access builds a long chain.
     */
    public val searchPresenter: Executable by lazy {
        BackgroundEventHandler(this, mainViewModel, supportFragmentManager, gridHelper, statusPresenter, textHelper)
    }

    public val tagPresenter: app.gallaza.flow2.FragmentNavigator by lazy {
        MainFlowNavigator(mainViewModel)
    }

    public val buttonPresenter: Action by lazy {
        DocumentSelectionNavigator2(mainViewModel, badgePresenter)
    }

    public val fragmentPresenter: ScreenController2 by lazy {
        RestartSessionDialog(this, sheetPresenter)
    }

    /**
     * This needs fragmentPresenter, which creates sheetPresenter, and quizPresenter, so all three
     * exist after its first read.
     */
    public val navigationController: SdkUseCase by lazy {
        DocumentSelectionNavigator(mainViewModel, supportFragmentManager, fragmentPresenter, quizPresenter)
    }

    /**
     * This reads router at construction. If router is still unassigned at first access, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    public val screenPresenter: VerificationFlow by lazy {
        VerificationFlow(this, mainViewModel, mainViewModel.diProvider.cameraEventSource, router, tagPresenter)
    }

    /**
     * Assign this before the first read of screenPresenter, menuHelper or textPresenter, since
     * each passes router to its constructor. After that they keep the navigator they received, so
     * assigning a new router does not reach them.
     */
    public lateinit var router: FragmentNavigator

    public val contentPresenter: CloseAction by lazy {
        RestartNavigationObserver(this, mainViewModel, sheetPresenter)
    }

    /**
     * runStartupTasks executes this first. Its construction creates toolbarPresenter, which needs
     * actionProvider.
     */
    private val syncPresenter: ViewInitializer by lazy {
        JalvoLiaLivenessStarter(this, mainViewModel, toolbarPresenter)
    }

    /**
     * getNavFactory(this) returns the private navFactory, so this handler and navFactory share the
     * linkPresenter instance.
     */
    public val resultsPresenter: NfcResultListener by lazy {
        UploadResultHandler(this, mainViewModel, linkPresenter, getNavFactory(this), mainViewModel.loggingHandler)
    }

    public val badgePresenter: ExecutableAction by lazy {
        SetFirstDocumentTypeAction(mainViewModel)
    }

    public val bannerPresenter: GallazaResultObserver by lazy {
        GallazaResultObserver(mainViewModel, profileViewModel)
    }

    public val subPresenter: AuthenticationCheck by lazy {
        AuthenticationFragmentChecker(this)
    }

    public val modelViewer: FaceMatchingApi by lazy {
        FaceMatchingRepositoryImpl(mainViewModel.diProvider.networkComponent.apiService, mainViewModel.storeUserDetails)
    }

    public val panelPresenter: ActionCommand by lazy {
        ActivityStateObserver(this, mainViewModel)
    }

    private val menuHelper: ViewStarter by lazy {
        RemoveSdkFragmentsHandler(gridHelper, router, supportFragmentManager)
    }

    private val textHelper: NavigateAfterBackgroundUseCase by lazy {
        NavigateAfterBackgroundUseCaseImpl(mainViewModel, supportFragmentManager, sheetPresenter, gridHelper)
    }

    public val settingsPresenter: LifecycleTask by lazy {
        SuccessNavigator(mainViewModel)
    }

    public val popupPresenter: EvviViaDetectionManager by lazy {
        EvviViaDetectionManager(this, mainViewModel.loggingHandler)
    }

    /**
     * This container is created eagerly rather than lazily, so it already exists when
     * statusPresenter or routeHelper take it. It is protected for subclasses and exposed through
     * getRxHelper.
     */
    protected val rxHelper: DisposableContainer = DisposableContainer()

    /**
     * The observer is tied to the lifecycle of the owner that is passed in. A true value shows the
     * custom-view dialog and a false value does nothing, so this never hides a dialog that is
     * already open.
     */
    public fun observeCustomViewWarning(lifecycleOwner: LifecycleOwner) {
        mainViewModel.customViewWarningLiveData.observe(lifecycleOwner, ObserverWrapper<Boolean> { it ->
            if (it) showCustomViewDialog(this)
        })
    }

    public val authPresenter: GallazaErrorHandler by lazy {
        GallazaErrorHandler2(mainViewModel)
    }

    /**
     * runStartupTasks executes this second, after syncPresenter. Constructing it creates
     * statusPresenter and actionProvider.
     */
    private val syncTask: LivenessCommand by lazy {
        FaceAuthErrorCommand(this, mainViewModel, statusPresenter, actionProvider)
    }

    public val adPresenter: AlertAction by lazy {
        IdCheckAlertAction(mainViewModel, inflaterPresenter)
    }

    public val flowPresenter: SdkSettingsListener by lazy {
        LocaleSettingsApplier(this)
    }

    public val imagePresenter: DialogPresenter by lazy {
        ErrorDialogPresenter(this, sheetPresenter)
    }

    public val textPresenter: StateRestoreListener by lazy {
        RestoreSdkViewHandler(menuHelper)
    }

    public val cacheController: LivenessFlowStep by lazy {
        ZoomResultsStep(this, actionProvider, mainViewModel)
    }

    private val livenessTrigger: Trigger by lazy {
        LivenessStateObserver(this, mainViewModel, inflaterPresenter)
    }

    /**
     * getTabHelper(this) returns the private tabHelper, so this router and tabHelper share one
     * result listener.
     */
    private val navFactory: ZoomResultHandler by lazy {
        ZoomResultRouter(this, getTabHelper(this), linkPresenter)
    }

    /**
     * Each of these four fields holds the most recently built dialog. Each is null until its show
     * method first runs, and it is not cleared on dismiss. The show methods test isShowing on it,
     * and onDestroy dismisses it.
     */
    private var firstDialog: AlertDialog? = null

    private var secondDialog: AlertDialog? = null

    private var thirdDialog: AlertDialog? = null

    private var customViewDialog: AlertDialog? = null

    /**
     * This follows the same pattern as observeCustomViewWarning: only a true value acts, and
     * showFirstDialog skips the work while its dialog is already visible.
     */
    public fun observeFirstDialog(lifecycleOwner: LifecycleOwner) {
        mainViewModel.firstDialogLiveData.observe(lifecycleOwner, ObserverWrapper<Boolean> { it ->
            if (it) showFirstDialog(this)
        })
    }

    public fun getCallback(): LivenessViewCallbacks? = callback

    /**
     * This property and getCallback read the same field, so they always agree.
     */
    public val callbackOrNull: LivenessViewCallbacks?
        get() = callback

    // The start-up tasks only run once the liveness SDK instance is available.
    public fun runStartupTasks() {
        // When zoomSdk is null, none of the three tasks runs and this method does not retry, so
        // callers must call it again once the SDK exists. Otherwise the tasks run in this order:
        // syncPresenter, syncTask, then livenessTrigger.
        if (actionProvider.zoomSdk != null) {
            syncPresenter.execute()
            syncTask.execute()
            livenessTrigger.execute()
        }
    }

    /**
     * The safe-call dismissals skip dialogs that were never built. Dismissing them here keeps
     * their windows from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        overlayPresenter.onDestroy()

        customViewDialog?.dismiss()
        firstDialog?.dismiss()
        secondDialog?.dismiss()
        thirdDialog?.dismiss()
    }

    /**
     * This is final, so subclasses cannot change it. On every pause, the session controller is
     * paused first and released second.
     */
    final override fun onPause() {
        super.onPause()
        mainViewModel.sessionController.pause()
        mainViewModel.sessionController.release()
    }

    /**
     * The listener that document selection hands the chosen document to.
     */
    public fun documentSelectionHandler(): app.verification.DocumentListener = dialogHelper

    /**
     * This stays non-null after the first launch, so later calls to onRecordingStarted start
     * nothing, whether or not the load finished. lifecycleScope cancels the job when the activity
     * is destroyed.
     */
    private var modelLoading: Job? = null

    /**
     * Capture screens call this when video, frame recording or angle detection starts: the
     * blur/glare model that popupPresenter runs is loaded once, off the main thread.
     */
    public fun onRecordingStarted() {
        // The null check and the assignment run in the caller's thread with no locking.
        if (modelLoading == null) modelLoading = lifecycleScope.launch { popupPresenter.loadModel() }
    }

    /**
     * Capture screens flag a camera permission request while its system dialog is open, so the
     * pause it causes is not taken for leaving the app ([enabled], which a grant clears).
     */
    public fun setPermissionRequestInProgress(inProgress: Boolean) {
        enabled = inProgress
    }

    /** The host's in-process handler gets the results: the results view model subscribes to them. */
    public fun getInProcessResultsUseCase(): Executable = Executable { profileViewModel.subscribeToResults() }

    /** Restarts the identification session (the retry of the error dialogs). */
    public fun getRetryUseCase(): RestartSessionUseCase = sheetPresenter

    /**
     * These static accessors take the activity as a parameter and return its private members.
     * Reading a lazy member through them creates it if it does not exist yet.
     */
    public companion object {
        @JvmStatic
        public fun getNavFactory(activity: MainActivity2): ZoomResultHandler {
            return activity.navFactory
        }

        @JvmStatic
        public fun getSessionHelper(activity: MainActivity2): CancelFaceAuthenticationUseCase {
            return activity.sessionHelper
        }

        @JvmStatic
        public fun getMenuHelper(activity: MainActivity2): ViewStarter {
            return activity.menuHelper
        }

        @JvmStatic
        public fun getGridHelper(activity: MainActivity2): RemoveFragmentsUseCase {
            return activity.gridHelper
        }

        @JvmStatic
        public fun getTextHelper(activity: MainActivity2): NavigateAfterBackgroundUseCase {
            return activity.textHelper
        }

        @JvmStatic
        public fun getPlayerHelper(activity: MainActivity2): DeviceInfoService {
            return activity.playerHelper
        }

        @JvmStatic
        public fun getRxHelper(activity: MainActivity2): DisposableContainer {
            return activity.rxHelper
        }

        /**
         * These dialog getters return null before the first show. After a dismissal they return
         * the dismissed dialog, because the fields are never reset.
         */
        @JvmStatic
        public fun getCustomViewDialog(activity: MainActivity2): AlertDialog? {
            return activity.customViewDialog
        }

        @JvmStatic
        public fun getFirstDialog(activity: MainActivity2): AlertDialog? {
            return activity.firstDialog
        }

        @JvmStatic
        public fun getSecondDialog(activity: MainActivity2): AlertDialog? {
            return activity.secondDialog
        }

        @JvmStatic
        public fun getThirdDialog(activity: MainActivity2): AlertDialog? {
            return activity.thirdDialog
        }

        @JvmStatic
        public fun getTabHelper(activity: MainActivity2): JalvoLiaResultListener {
            return activity.tabHelper
        }

        @JvmStatic
        fun showFirstDialog(activity: MainActivity2) {
            if (activity.firstDialog?.isShowing != true) {
                // The first three show methods share this theme and layout, and they find the
                // title, description and button TextViews by the same ids. Only the strings and
                // the bound action differ.
                val builder = AlertDialog.Builder(activity, 2132017514)

                val inflater = activity.layoutInflater
                val view = inflater.inflate(2131559077, null)

                builder.setView(view)

                val titleTextView = view.findViewById<android.widget.TextView>(2131362587)
                titleTextView.text = activity.getString(2131951932)

                val descriptionTextView = view.findViewById<android.widget.TextView>(2131362586)
                descriptionTextView.text = activity.getString(2131951931)

                val okTextView = view.findViewById<android.widget.TextView>(2131362585)
                okTextView.text = activity.getString(2131951930)

                // The button is the only way out of this dialog, because setCancelable(false)
                // below blocks back presses and outside taps.
                ClickBinder.bind(okTextView, ShowLoginErrorAction(activity))

                activity.firstDialog = builder.create()
                activity.firstDialog?.setCancelable(false)
                activity.firstDialog?.show()
            }
        }

        @JvmStatic
        fun showSecondDialog(activity: MainActivity2) {
            if (activity.secondDialog?.isShowing != true) {
                val builder = AlertDialog.Builder(activity, 2132017514)

                val inflater = activity.layoutInflater
                val view = inflater.inflate(2131559077, null)

                builder.setView(view)

                val titleTextView = view.findViewById<android.widget.TextView>(2131362587)
                titleTextView.text = activity.getString(2131951951)

                val descriptionTextView = view.findViewById<android.widget.TextView>(2131362586)
                descriptionTextView.text = activity.getString(2131951950)

                val retryTextView = view.findViewById<android.widget.TextView>(2131362585)
                retryTextView.text = activity.getString(2131951949)

                ClickBinder.bind(retryTextView, ShowNetworkErrorAction(activity))

                activity.secondDialog = builder.create()
                activity.secondDialog?.setCancelable(false)
                activity.secondDialog?.show()
            }
        }

        @JvmStatic
        fun showThirdDialog(activity: MainActivity2) {
            if (activity.thirdDialog?.isShowing != true) {
                val builder = AlertDialog.Builder(activity, 2132017514)

                val inflater = activity.layoutInflater
                val view = inflater.inflate(2131559077, null)

                builder.setView(view)

                val titleTextView = view.findViewById<android.widget.TextView>(2131362587)
                titleTextView.text = activity.getString(2131951944)

                val descriptionTextView = view.findViewById<android.widget.TextView>(2131362586)
                descriptionTextView.text = activity.getString(2131951943)

                val retryTextView = view.findViewById<android.widget.TextView>(2131362585)
                retryTextView.text = activity.getString(2131951949)

                ClickBinder.bind(retryTextView, ShowRetryErrorAction(activity))

                activity.thirdDialog = builder.create()
                activity.thirdDialog?.setCancelable(false)
                activity.thirdDialog?.show()
            }
        }

        @JvmStatic
        fun showCustomViewDialog(activity: MainActivity2) {
            if (activity.customViewDialog?.isShowing != true) {
                val builder = AlertDialog.Builder(activity, 2132017514)

                val inflater = activity.layoutInflater

                val view = inflater.inflate(2131559074, null)

                builder.setView(view)

                val titleTextView = view.findViewById<android.widget.TextView>(2131362580)
                titleTextView.text = "Custom Views Are Not Allowed"

                // Appending the space makes the text 50 characters long: 49 for the sentence plus
                // the space. That puts the start of the highlighted word at index 50.
                val spannable = android.text.SpannableStringBuilder("In order to use custom views, please refer to our").append(" ")

                val blueColor = ContextCompat.getColor(activity, 2131100031)
                val colorSpan = android.text.style.ForegroundColorSpan(blueColor)
                // This equals boldStart, so after "DOCUMENTATION" (13 characters) is appended, the
                // bold and colour spans both cover the range from 50 to 63.
                var spanStart = spannable.length

                val v1 = android.text.style.StyleSpan(android.graphics.Typeface.BOLD)
                val boldStart = spannable.length
                spannable.append("DOCUMENTATION")
                // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but
                // not over text inserted at its end.
                spannable.setSpan(v1, boldStart, spannable.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannable.setSpan(colorSpan, spanStart, spannable.length, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val descriptionTextView = view.findViewById<android.widget.TextView>(2131362579)
                descriptionTextView.text = spannable

                // The click is bound to the whole description TextView, not just the highlighted
                // span, so a tap anywhere in that text runs OpenDocumentationAction.
                ClickBinder.bind(descriptionTextView, OpenDocumentationAction(activity))

                val okTextView = view.findViewById<android.widget.TextView>(2131362578)
                okTextView.text = "Okay"

                // The Okay button runs CustomViewsNotAllowedAction. Together with
                // setCancelable(false), it is the only way to close this dialog from its own
                // views.
                ClickBinder.bind(okTextView, CustomViewsNotAllowedAction(activity))

                activity.customViewDialog = builder.create()
                activity.customViewDialog?.setCancelable(false)
                activity.customViewDialog?.show()
            }
        }
    }
}
