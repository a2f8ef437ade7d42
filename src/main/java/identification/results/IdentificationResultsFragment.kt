/*
 * Shows the identification results screen and drives it from several LiveData streams: upload
 * progress changes the animated title, processing status updates the step list through
 * ResultStepsController, and errors or failed results switch the screen to its failure state. The
 * same steps list is handed to both the adapter and the controller, so they work on one shared
 * list. A failed result offers a retake, and every retake path goes through startRetake, which
 * checks remaining attempts before proceedToNextStep picks the next screen. onCreate must set the
 * main view model and onViewCreated the results view model before anything else reads them.
 * Liveness events reach the screen both as an observed stream and through the Listener callback,
 * and both end in hideLoadingOnLivenessEvent.
 */
package identification.results

import app.di.ConfigHolderProvider
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camerasession.state.PhotoValidationStep
import app.camerasession.state.ValidationFailureState
import app.identification.results.ResultsStepsAdapter
import app.results.ui.DialogManager
import app.results.ui.ResultStepsController
import app.results.ui.ResultsTextHelper
import app.results.ui.fadeInView
import callbacks.Listener
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import documentconfig.IdentificationStep
import events.Event
import events.ObserverWrapper
import gallaza.instructions.PhotoDialogController
import gallaza.mappers.ProcessingStatusMapper
import liveness.LivenessState
import app.results.ResultItems
import identification.IdentificationResultsStepUIViewModel
import ui.errors.ErrorMessages

/**
 * Results screen that implements Listener so liveness events can be pushed in directly as well as
 * observed.
 */
@StabilityInferred(parameters = 0)
class IdentificationResultsFragment : IdentificationResultsBaseFragment(), Listener {


    // region Property declaration

    interface ResultsHost

    /**
     * Implemented by the host context. startRetake calls onRetake only when the response still has
     * attempts left.
     */
    interface RetakeListener { fun onRetake() }


    /**
     * Retake button.
     */
    private lateinit var retakeButton: Button

    /**
     * Back button
     */
    private lateinit var backButton: ImageView

    /**
     * Results title
     */
    private lateinit var resultsTitle: TextView

    /**
     * Recycler view for results.
     */
    private lateinit var resultsRecyclerView: RecyclerView

    /**
     * Close image view.
     */
    private lateinit var closeImage: ImageView

    /**
     * Adapter for results recycler view.
     */
    private lateinit var resultsAdapter: ResultsStepsAdapter

    /**
     * Taken from the context in onAttach when it implements ResultsHost, and cleared again in
     * onStop and onDetach.
     */
    private var hostListener: ResultsHost? = null

    /**
     * Taken from the context in onAttach when it implements RetakeListener. startRetake calls it
     * before the flow type is switched to retake.
     */
    private var retakeListener: RetakeListener? = null

    /**
     * Built in onViewCreated from the shared steps list. handleResult uses it to advance spinners,
     * and showFailure uses it to mark every step failed.
     */
    private lateinit var spinnersFeature: ResultStepsController

    /**
     * Its text is set by showResults to the result message and by showFailure to the error
     * message.
     */
    private lateinit var resultsDescription: TextView

    /**
     * Fades the list's lower edge; hidden by ResultsScrollListener once the list is at its end.
     */
    internal lateinit var resultsRecyclerViewMaskV2: View




    /**
     * Handles results dialog logic
     */
    private var photoUploadFeature: DialogManager? = null

    /**
     * Created in onViewCreated and wired to dismiss-and-retry and reset actions. It stays null
     * until then, so onDestroy's null-safe dismiss does nothing if the view was never created.
     */
    private var dialogFeature: PhotoDialogController? = null



    /**
     * Copied from the main view model in onViewCreated. Until then it is null, and the null-safe
     * logEvent calls are skipped.
     */
    internal var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null


    /**
     * Kept as fields so the same observer instance is passed to observe each time the view is
     * created.
     */
    private val uploadStateObserver = Observer<Resource<*>> { handleResult(it) }
    private val navigationObserver = Observer<GallazaError> { handleError(it) }

    /**
     * One list shared with the adapter and the steps controller. Changes made through the
     * controller show up after the adapter is notified, as showResults does.
     */
    private lateinit var resultSteps: MutableList<IdentificationResultsStepUIViewModel>

    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_identification_results, container, false)
        backButton = view.findViewById(R.id.backImageView)
        resultsTitle = view.findViewById(R.id.titleTextView)
        resultsRecyclerView = view.findViewById(R.id.resultsRecylerView)
        resultsRecyclerViewMaskV2 = view.findViewById(R.id.resultsRecyclerViewMaskV2)
        closeImage = view.findViewById(R.id.closeImageView)
        retakeButton = view.findViewById(R.id.retakeButton)

        // The back and retake buttons start hidden. showResults fades the retake button in only
        // when no dialog takes its place.
        backButton.isGone = true
        retakeButton.isGone = true

        resultsDescription = view.findViewById(R.id.descriptionTextView)
        val descriptionContainer = view.findViewById<ConstraintLayout>(R.id.descriptionContainer)

        return view
    }

    /**
     * Marks the results finished first, so handleState ignores any later progress states. Only
     * errors the view model does not treat as retryable replace the screen with the failure text.
     */
    private fun handleError(response: GallazaError) {
        resultViewModel().markFinished(true)
        if (!resultViewModel().isRetryableError(response.gallazaErrorResponse)) {
            showFailure(
                ErrorMessages.errorMessageFor(
                    requireContext(),
                    response.gallazaErrorResponse.identifier,
                )
            )
        }
    }

    /**
     * Acts only on SUCCESS resources that carry data, and ignores every other status. The data is
     * cast to AuthenticationResultResponseInternal, and any other type throws ClassCastException.
     */
    private fun handleResult(response: Resource<*>) {
        if (response.status == Status.SUCCESS) {
            response.data?.let {
                val processingStatus = ProcessingStatusMapper.findProcessingStatus((it as AuthenticationResultResponseInternal).processingStatus)
                when (processingStatus) {
                    // FINISHED first records the status change, then lets the view model decide
                    // the identification outcome against the host activity.
                    GallazaProcessingStatus.FINISHED -> {
                        resultViewModel().onProcessingStatusChanged(
                            response.data as AuthenticationResultResponseInternal,
                            GallazaProcessingStatus.FINISHED
                        )
                        resultViewModel().handleIdentificationStatus(
                            response.data as AuthenticationResultResponseInternal,
                            activity as GallazaMainActivity
                        )
                    }

                    // While still processing or not yet started, only the spinners are advanced.
                    // Any other mapped status is ignored.
                    GallazaProcessingStatus.PROCESSING, GallazaProcessingStatus.NOT_STARTED -> {
                        spinnersFeature.updateResults(
                            response.data as AuthenticationResultResponseInternal,
                            processingStatus
                        )
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * The main view model is assigned before super.onCreate so it is already set when the base
     * class's onCreate runs. The cast throws if the host is not the main activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned first, because every later step in this method reads resultViewModel().
        resultViewModel = (activity as GallazaMainActivity).profileViewModel

        photoUploadFeature = DialogManager(
            viewModel(),
            resultViewModel(),
            layoutInflater,
            activity as GallazaMainActivity
        )

        viewModel().gallazaSettings.gallazaUISettingsV2

        loggingHandler = viewModel().loggingHandler

        resultViewModel().subscribeToResults()


        // Both kinds of localized result become a mutable list for the current configuration
        // locale. The result must exist before the adapter and the steps controller are built from
        // it.
        resultSteps = when (
            val result = resultViewModel().getLocalizedText(
                requireActivity().resources.configuration.locale,
            )) {
            is ResultItems.Items -> {
                result.items.toMutableList()
            }

            is ResultItems.StepItems -> {
                result.items.toMutableList()
            }
        }

        // These observers are registered before spinnersFeature is assigned. They still work
        // because LiveData delivers values only once the view lifecycle reaches STARTED, after
        // this method returns.
        resultViewModel().authenticationResultResource.observe(viewLifecycleOwner, uploadStateObserver)
        viewModel().gallazaError().observe(viewLifecycleOwner, navigationObserver)
        resultViewModel().identificationResultsState.observe(viewLifecycleOwner) { resultsState ->
            resultsState?.let { handleState(it) }
        }

        (activity as GallazaMainActivity).actionProvider.livenessState.observe(viewLifecycleOwner) { hideLoadingOnLivenessEvent(it) }
        // A plain result goes to the spinners; an error pair's first is the message text, second
        // the response it describes.
        resultViewModel().authenticationResultEvent.observe(viewLifecycleOwner, ObserverWrapper(AuthResponseHandler(this)))
        // Error message events are shown as failure text. The ObserverWrapper takes each Event so
        // it is handled once.
        resultViewModel().errorMessageEvent.observe(viewLifecycleOwner, ObserverWrapper { showErrorMessage(it) })
        resultViewModel().errorWithMessageEvent.observe(viewLifecycleOwner, ObserverWrapper(AuthErrorPairHandler(this)))

        val session = viewModel().session
        // The session can be null, and in that case applyPartnerInfo gets null.
        applyPartnerInfo(session?.partnerInfo, view)
        resultsRecyclerView.apply {
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The same adapter instance is kept in resultsAdapter, so showResults can notify it
            // and the steps controller can drive it.
            adapter = ResultsStepsAdapter(requireContext(), resultSteps).also { resultsAdapter = it }
            layoutManager = linearLayoutManager
            setWillNotDraw(false)
            // The listener gets the fragment so it can hide resultsRecyclerViewMaskV2 when the
            // list reaches its end.
            addOnScrollListener(ResultsScrollListener(this@IdentificationResultsFragment))
        }

        // Needs the adapter and the recycler view, so it has to follow the recycler setup above.
        spinnersFeature = ResultStepsController(resultSteps, resultViewModel(), resultsAdapter, resultsRecyclerView)

        dialogFeature = PhotoDialogController(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            viewModel()
        ).also {
            // Dialog outcomes call back into this fragment: one action dismisses and retries, the
            // other resets the status.
            it.observeResults(
                DismissAndRetryAction(this),
                ResetStatusAction(this)
            )
        }

        // Keeps the display awake while this view is attached.
        view.keepScreenOn = true
    }

    /**
     * Logs the press, then goes through startRetake. That way a finish button shown with no
     * attempts left ends in the too-many-attempts error instead of a retake.
     */
    private fun onContinueClicked(authenticationResultResponse: AuthenticationResultResponseInternal) {
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            "continueButtonPressed",
        )
        startRetake(authenticationResultResponse)
    }

    /**
     * Ignored once the results are marked finished, for example after handleError. For InProgress,
     * only the first Loading entry in the map's iteration order sets the title. Success and Error
     * entries change nothing.
     */
    private fun handleState(state: IdentificationResultsUIViewModelState<*>) {
        if (!resultViewModel().isFinished()) {
            when (state) {
                is IdentificationResultsUIViewModelState.InProgress -> {
                    for (key in state.data.uploadedPhotosStatesDictionary.keys) {
                        when (val uiState = state.data.uploadedPhotosStatesDictionary[key]) {
                            is IdentificationResultsUploadedPhotosState.Success -> {
                            }

                            is IdentificationResultsUploadedPhotosState.Error -> {}

                            is IdentificationResultsUploadedPhotosState.Loading -> {
                                // The loading state carries the title string resource to show.
                                val progress = uiState.data
                                animateTitle(progress.toInt())
                                // Stops the loop so a later Loading entry cannot override the
                                // title in the same update.
                                break
                            }

                            else -> {}
                        }
                    }
                }

                is IdentificationResultsUIViewModelState.UploadsFinished -> {
                    // All uploads done switches the title to the done text. Reset leaves the
                    // screen unchanged.
                    animateTitle(R.string.iid_results_title_done)
                }

                is IdentificationResultsUIViewModelState.Reset -> {
                }
            }
        }
    }

    /**
     * Does nothing when the title already shows the requested text, so repeated states do not
     * restart the animation.
     */
    private fun animateTitle(
        @StringRes titleRes: Int,
    ) {
        if (resultsTitle.text != resources.getString(titleRes)) {
            // The alpha goes from 1 to 0 over 450 ms, then repeats once in reverse back to 1. That
            // is 900 ms in total, and the text swap happens at the repeat point, when the title is
            // fully transparent.
            val animation: Animation = AlphaAnimation(1.0f, 0.0f)

            animation.duration = 450
            animation.repeatCount = 1
            animation.repeatMode = Animation.REVERSE

            animation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) { }
                    override fun onAnimationEnd(animation: Animation) { }

                    override fun onAnimationRepeat(animation: Animation) {
                        resultsTitle.text = resources.getString(titleRes)
                    }
                },
            )

            resultsTitle.startAnimation(animation)
        }
    }

    /**
     * With no attempts left, the back action posts the too-many-attempts error, but only while
     * attached to an activity. Otherwise a resolved back action picks document selection, country
     * selection or a camera retake. Any other value does nothing.
     */
    fun handleBackAction(authenticationResultResponse: AuthenticationResultResponseInternal) {
        if (!resultViewModel().hasAttemptsLeft(authenticationResultResponse)) {
            if (activity != null) {
                viewModel().showError(
                    GallazaError(
                        GallazaErrorResponse(
                            "TOO_MANY_REATTEMPTS",
                            ErrorMessages.errorMessageFor(
                                requireActivity(),
                                "TOO_MANY_REATTEMPTS",
                            )
                        ),
                        false
                    )
                )
            }
        } else {
            // The object from the config holder is cast to BackActionResolver. The cast throws if
            // it is another type.
            when ((ConfigHolderProvider(viewModel().diProvider.locator)() as app.identification.BackActionResolver).execute()) {
                HandleBackActionFromIdentificationResultsEnum.NavigateToDocumentSelection -> {
                    viewModel().navigateToDocumentSelection().setValue(Event(true))
                }

                HandleBackActionFromIdentificationResultsEnum.NavigateToCountrySelection -> {
                    viewModel().navigateToCountrySelection().value = Event(true)
                }

                HandleBackActionFromIdentificationResultsEnum.NavigateToCameraSession -> {
                    startRetake(authenticationResultResponse)
                }

                else -> {}
            }
        }
    }


    internal fun showErrorMessage(errorMessage: String?) {
        showFailure(errorMessage)
    }

    /**
     * Shows the failure title and the given message, and wires the retake button to
     * onContinueClicked. When no attempts are left, the button is relabelled as a finish button,
     * but its click still goes through startRetake's attempts check.
     */
    internal fun showResults(resultsMessage: String, authenticationResultResponse: AuthenticationResultResponseInternal) {
        val retakeListener = View.OnClickListener { onContinueClicked(authenticationResultResponse) }
        if (!resultViewModel().hasAttemptsLeft(authenticationResultResponse)) {
            retakeButton.text = getString(R.string.iid_finish_btn_txt)
        }

        // Redraws the whole steps list, which may have changed through the shared list.
        resultsAdapter.notifyDataSetChanged()

        retakeButton.setOnClickListener(retakeListener)

        ResultsTextHelper.bindText(resultsTitle, getString(R.string.iid_results_title_fail))
        ResultsTextHelper.bindText(resultsDescription, resultsMessage)

        // Only an explicit false opens the retake dialog. A null mrzFound falls through to the
        // document-not-found check.
        if (authenticationResultResponse.mrzFound == false) {
            photoUploadFeature?.showRetakeDialog(
                MrzContinueAction(this, authenticationResultResponse),
                MrzBackAction(this)
            )
        } else {
            val session = viewModel().session
            val isDocumentNotFound = session?.let {
                // Example: with country selection enabled and skipped, this is false whatever the
                // message is. Otherwise it is true only when the English error message matches the
                // exact sentence. A null session also gives false.
                !(it.isIssuingCountrySelectionEnabled() && it.getIssuingCountrySkipped() == IssuingCountrySkippedEnum.IssuingCountrySkipped) &&
                    authenticationResultResponse.errorMessage?.en == "We could not find document in a given photo."
            } ?: false

            if (isDocumentNotFound) {
                photoUploadFeature?.showResponseDialog(resultsMessage, DocNotFoundContinueAction(this, authenticationResultResponse))
            } else {
                // With no dialog to show, the retake button fades in as the way forward.
                retakeButton.fadeInView()
            }
        }
    }

    /**
     * Marks every step failed and shows the failure title and message. The retake button is made
     * INVISIBLE, which keeps its layout space, unlike GONE.
     */
    private fun showFailure(errorMessage: String?) {
        spinnersFeature.markAllFailed()
        retakeButton.visibility = View.INVISIBLE
        resultsTitle.text = resources.getString(R.string.iid_results_title_fail)
        resultsDescription.text = errorMessage
    }

    internal fun getSpinnersFeature() = spinnersFeature

    /**
     * Public entry to the same attempts-checked retake path that the continue button uses.
     */
    fun retakeFromResults(authenticationResultResponse: AuthenticationResultResponseInternal) {
        startRetake(authenticationResultResponse)
    }

    /**
     * With no attempts left, it posts the too-many-attempts error, but only while attached.
     * Otherwise it notifies the retake listener and switches the session to the retake flow before
     * deciding where to go.
     */
    private fun startRetake(authenticationResultResponse: AuthenticationResultResponseInternal) {
        if (!resultViewModel().hasAttemptsLeft(authenticationResultResponse)) {
            if (activity != null) {
                viewModel().showError(
                    GallazaError(
                        GallazaErrorResponse(
                            "TOO_MANY_REATTEMPTS",
                            ErrorMessages.errorMessageFor(
                                requireActivity(),
                                "TOO_MANY_REATTEMPTS",
                            )
                        ),
                        false
                    )
                )
            }
        } else {
            retakeListener?.onRetake()
            viewModel().session?.setFlowType(GallazaFlowType.RETAKE)

            val urjanetStatus = authenticationResultResponse.urjanetStatus

            // A USER_ERROR status is handed to the main view model as an event instead of moving
            // on to the next step.
            if (urjanetStatus == "USER_ERROR") {
                viewModel().userErrorEvent.value = Event(true)
            } else {
                proceedToNextStep()
            }
        }
    }

    fun continueFlow() {
        proceedToNextStep()
    }

    /**
     * Requires a non-null session config, authentication result and retake steps. The non-null
     * assertions throw NullPointerException if any of them is missing. When the ID check is
     * enabled, the linked session starts that flow with IdentificationResults as its parent, and
     * nothing else here runs.
     */
    private fun proceedToNextStep() {
        val sessionConfig = resultViewModel().sessionConfig!!
        val zoomRequired = sessionConfig.isZoomIdCheckEnabled()

        if (zoomRequired) {
            (activity as GallazaMainActivity).linkPresenter
                .session.createZoomIdCheckFlow(ZoomIdCheckInitializationParentVC.IdentificationResults)
        } else {
            val sessionConfig = resultViewModel().sessionConfig!!
            val response = viewModel().authenticationResult().value!!
            val rerTake = response.retakeSteps
            val retakeSteps = viewModel().getRetakeSteps(rerTake!!)
            // Each retake step becomes a SimpleStep from its string form. An empty list gives a
            // null firstStep, which is passed as is to shouldRetakeStep.
            val convertStepStringToEnum = retakeSteps.map { stepString -> IdentificationStep.SimpleStep(stepString.toString()) }
            val firstStep = convertStepStringToEnum.firstOrNull()


            // When the config does not retake the first step, or the current document needs NFC,
            // the main view model navigates on. Otherwise a new camera session starts and the
            // current document moves to its next step.
            if (!sessionConfig.shouldRetakeStep(firstStep)) {
                viewModel().navigate()
            } else {
                val sessionConfig = resultViewModel().sessionConfig!!
                if (sessionConfig.isNfcRequired(viewModel().currentDocumentStore.getCurrentDocument())) {
                    viewModel().navigate()
                } else {
                    (activity as GallazaMainActivity).callbackOrNull!!.startSession(this, this)
                    viewModel().currentDocumentStore.getCurrentDocument()?.moveToNextStep()
                }
            }
        }
    }

    /**
     * Liveness events pushed through Listener take the same path as the observed liveness stream.
     */
    override fun onEvent(livenessState: LivenessState) = hideLoadingOnLivenessEvent(livenessState)

    /**
     * Branch order matters: a Success carrying an enrollment response is matched before the plain
     * Success branch, which therefore only sees a null enrollment response. Idle and any other
     * states are ignored.
     */
    fun hideLoadingOnLivenessEvent(livenessSessionResponseState: LivenessState) {
        when (livenessSessionResponseState) {
            is LivenessState.Success if livenessSessionResponseState.enrollmentResponse != null -> {
                val livenessResponse = livenessSessionResponseState.enrollmentResponse
                // Only an explicit false counts as a failure. A null success flag goes to the
                // passed branch.
                if (livenessResponse != null && livenessResponse.success == false) {
                    val validationLiveData = viewModel().getValidationFailure()
                    val body = livenessResponse.errorMessage
                    val canContinue = livenessResponse.canContinue
                    val canRetry = livenessResponse.canRetry
                    val identifier =
                        livenessResponse.errorIdentifier?.let {
                            try {
                                // valueOf throws for names that are not in the enum. These are
                                // caught and become a null identifier, so the failure is still
                                // published.
                                PhotoValidationErrorIdentifierEnum.valueOf(it)
                            } catch (e: Exception) {
                                null
                            }
                        }
                    // The failure is published with Liveness as its step, together with the
                    // server's continue and retry flags.
                    validationLiveData.value =
                        ValidationFailureState.Failure(
                            errorMessage = body,
                            canContinue = canContinue,
                            canRetry = canRetry,
                            errorIdentifier = identifier,
                            photoValidationStepType = PhotoValidationStep.Liveness,
                        )
                } else {
                    // A passed liveness check is recorded before navigating, so the next screen
                    // sees the validation as passed.
                    viewModel().setValidationPassed(true)
                    viewModel().navigate()
                }
            }

            is LivenessState.Retry -> {
                val mainActivity = activity as? GallazaMainActivity

                // Both the cast and the callback are null-safe, so a retry with no main activity
                // or no callback is dropped.
                mainActivity?.callbackOrNull?.onRetry(livenessSessionResponseState.messageRes)
            }

            is LivenessState.Success -> {
                (activity as? GallazaMainActivity)?.callbackOrNull?.onSuccess()
                (activity as? GallazaMainActivity)?.callbackOrNull?.hideLoading()
            }

            is LivenessState.Idle -> Unit
            else -> Unit
        }
    }

    /**
     * Each listener is captured only when the host context implements that interface. Both are set
     * before super.onAttach.
     */
    override fun onAttach(context: Context) {
        if (context is ResultsHost) {
            hostListener = context
        }
        if (context is RetakeListener) {
            retakeListener = context
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Sets the main view model's retake-in-progress flag whenever the fragment leaves its
        // activity.
        viewModel().setRetakeInProgress(true)
        hostListener = null
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clears the host listener when stopped. onAttach does not run again on restart, so it stays
     * null after the first stop.
     */
    override fun onStop() {
        super.onStop()
        if (hostListener != null) {
            hostListener = null
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Logs every resume, not just the first one.
     */
    override fun onResume() {
        super.onResume()
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            "onResume - identificationResults",
        )
    }

    /**
     * Closes any dialogs still open from either controller. Both are null-safe in case
     * onViewCreated never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoUploadFeature?.dismissDialogs()
        dialogFeature?.dismissDialogs()
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            "onDestroy - identificationResults",
        )
    }
}
