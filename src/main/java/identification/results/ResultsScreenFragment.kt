/*
 * Runs the manual-review waiting screen: it inflates a layout, hides the drawer button, shows the
 * language button only when enabled, and hosts a Compose waiting view built from string resources
 * and two values read from a ManualResultsViewModel. A lifecycle-bound observer then watches that
 * view model's results state, and the fragment hands itself to the observer and to several action
 * and factory objects. Outcomes leave the fragment only as Event(true) values set on the
 * activity's GallazaMainViewModel, which onCreate must assign before anything else reads it. Any
 * delayed result delivery goes through a main-looper handler that onDestroy clears.
 */
package identification.results

import base.BaseFragment
import flow.GallazaMainViewModel
import app.results.state.SessionTokenHolder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.lifecycle.ViewModelProvider
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.ui.GallazaComposeBases
import com.gallaza.gallazaSdk.api.ui.GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData
import com.gallaza.gallazaSdk.api.ui.ManualReviewingIdentificationResultsStatusWaitingComposeViewResources
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.domain.utils.currentDeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.identificationresults.presentation.state.BackToAccountButtonResources
import identification.ManualIdentificationResultsUIViewModel
import identification.results2.CallbacksViewModel
import identification.results2.ManualResultsViewModel
import viewmodel.BaseViewModelFactory
import ui.click.ClickBinder
import events.Event

class ResultsScreenFragment() : BaseFragment() {
    /**
     * These view models are lazy, so their factories run only on first access. That must come
     * after onCreate has assigned gallazaMainViewModel, or the lateinit read throws.
     */
    private val manualReviewViewModel : Lazy<CallbacksViewModel> = lazy {
        ViewModelProvider(this, BaseViewModelFactory { CallbacksViewModel(gallazaMainViewModel.callbacksHandlingUseCase) }).get(CallbacksViewModel::class.java)
    }
    /**
     * The factory receives this fragment itself, so the state it builds can reach the fragment's
     * public methods.
     */
    private val waitingViewModel : Lazy<ManualResultsViewModel> = lazy {
        ViewModelProvider(this, BaseViewModelFactory(ResultsStateFactory(this))).get(ManualResultsViewModel::class.java)
    }
    /**
     * Bound to the main looper, so posted work runs on the UI thread, where LiveData.setValue may
     * be called.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onViewCreated; any read before that throws.
     */
    private lateinit var languageSelectionButton: AppCompatImageView

    /**
     * The two branches are complements, so exactly one event fires: true goes to approvedLiveData
     * and false goes to failedLiveData.
     */
    private fun handleIdentificationResult(identificationResults: ManualIdentificationResultsUIViewModel) {
        if (identificationResults.manualApproved) {
            gallazaMainViewModel.approvedLiveData.setValue(Event(true))
        } else if (!identificationResults.manualApproved) {
            gallazaMainViewModel.failedLiveData.setValue(Event(true))
        }
    }
    /**
     * Marks the waiting state finished first, then delivers the outcome 1000 ms later. If the
     * fragment is destroyed within that second, onDestroy drops the post and no event fires.
     */
    fun scheduleResultCheck(uiViewModel: ManualIdentificationResultsUIViewModel) {
        waitingViewModel.value.setFinished()
        mainHandler.postDelayed({ handleIdentificationResult(uiViewModel) }, 1000L)
    }
    /**
     * Uses failedLiveData, the same stream and value that a rejected manual review produces.
     */
    fun emitResubmitEvent() {
        gallazaMainViewModel.failedLiveData.setValue(Event(true))
    }
    fun emitNavigateEvent() {
        gallazaMainViewModel.navigateToSuspectedResults().setValue(Event(true))
    }

    internal lateinit var gallazaMainViewModel: GallazaMainViewModel

    /**
     * Enabled from construction and exposed through getBackPressedCallback, so while it is
     * registered the back press never pops this screen by default.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressedCallback
    }
    internal fun handleBackPress() {
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onBackPressed, ManualWaiting"
        )
        // MOBILE_APP runs the callbacks only when a session token exists, MOBILE_SDK always runs
        // them, and any other device type does nothing.
        val sdkType = DeviceType.currentDeviceType()
        when (sdkType) {
            GallazaDeviceTypeEnum.MOBILE_APP -> {
                if (SessionTokenHolder.token != null) {
                    manualReviewViewModel.value.handleCallbacks()
                }
            }
            GallazaDeviceTypeEnum.MOBILE_SDK -> {
                manualReviewViewModel.value.handleCallbacks()
            }
            else -> {}
        }
    }
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // This cast throws unless the host activity is an GallazaMainActivity. Everything else in
        // the fragment reads this view model.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.gallaza_fragment_results_screen, container, false)
    }
    override fun onDestroy() {
        // A null token matches every pending message, so the delayed result posted by
        // scheduleResultCheck is cancelled too.
        mainHandler.removeCallbacksAndMessages(null)
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, ManualWaiting"
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, ManualWaiting"
        )
    }

    @ExperimentalUnitApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val backButton: ImageView = view.findViewById(R.id.drawerButton)
        backButton.visibility = View.GONE
        languageSelectionButton = view.findViewById(R.id.btnLanguage)
        // When the setting is off, the button keeps whatever visibility the layout gives it.
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.visibility = View.VISIBLE
        }
        ClickBinder.bind(languageSelectionButton) {
            // Stores this fragment's tag in the main view model before it triggers the
            // language-selection navigation event.
            gallazaMainViewModel.setCurrentFragmentTag(tag)
            gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
        }
        val waitingTitle = getString(R.string.gallaza_manual_waiting_title)
        val waitingText = getString(R.string.gallaza_manual_waiting_text)
        val approveStatus = getString(R.string.gallaza_waiting_string)
        val timeLeftTypeface = getString(R.string.gallaza_time_left)
        val title = getString(R.string.gallaza_manual_waiting_time_left)

        // This is the first access to waitingViewModel here, which creates it through
        // ResultsStateFactory; onCreate has already set gallazaMainViewModel by now.
        val waitingState = waitingViewModel.value.getWaitingState
        val timeTitle = waitingViewModel.value.getTimeTitle
        // Follows the same rule as handleBackPress. An app session with a token shows the button
        // with RefreshAction, an app session without a token hides it, and the SDK always shows it
        // with RefreshOnResumeAction.
        val backToAccountData = when (DeviceType.currentDeviceType()) {
            GallazaDeviceTypeEnum.MOBILE_APP -> {
                if (SessionTokenHolder.token != null) {
                    BackToAccountButtonResources.Visible(
                        getString(R.string.gallaza_back_to_account),
                        RefreshAction(this),
                    )
                } else {
                    BackToAccountButtonResources.Hidden
                }
            }
            GallazaDeviceTypeEnum.MOBILE_SDK -> {
                BackToAccountButtonResources.Visible(
                    getString(R.string.gallaza_back_to_account),
                    RefreshOnResumeAction(this),
                )
            }
        }

        val data = GallazaManualReviewingIdentificationResultsStatusWaitingComposeViewData(
            GallazaComposeBases(),
            ManualReviewingIdentificationResultsStatusWaitingComposeViewResources(
                waitingTitle,
                waitingText,
                approveStatus,
                timeLeftTypeface,
                title,
                waitingState,
                timeTitle,
                backToAccountData,
            )
        )

        // Null when the controller has no composable views; it is passed on as is to
        // WaitingStatusThemedContent.
        val composable = GallazaController.getInstance()
            .gallazaComposableViews
            ?.manualReviewingIdentificationResultsStatusWaitingComposable
        val composeView = view.findViewById<ComposeView>(R.id.compose)
        composeView.setContent {
            WaitingStatusThemedContent(composable, data)
        }
        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed, even
        // if the fragment itself lives on.
        waitingViewModel.value.getResultsState.observe(
            viewLifecycleOwner,
            ManualResultsStateHandler(
               this
            )
        )
        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
        // Keeps the display awake only while this view is attached, for as long as the waiting
        // screen is showing.
        view.keepScreenOn = true
    }
}
