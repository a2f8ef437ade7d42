/*
 * Runs the identification results screen: subscribeToResults starts listening to the results
 * holder's stream on the io scheduler and delivers each emission on the main scheduler. Each data
 * emission first becomes a success Resource in authenticationResultResource. If its processing
 * status is FINISHED, it is also stored in the injected AuthResultHolder. The screen then passes
 * the authentication result to onProcessingStatusChanged and handleIdentificationStatus, which
 * route it by status to posting the result, manual review, retake steps, the suspected screen, an
 * error or a dialog. The finished flag, the uploaded-photos mediator and the REVIEWING dialog are
 * shared state, and onCleared releases the subscriptions and the dialog.
 */
package identification.results2

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.country.Country
import flow.GallazaMainViewModel as IdenfyMainViewModel
import app.gallaza.flow2.ActionCallback
import app.results.state.AuthResultHolder
import app.results.state.UploadProgressController
import app.support.DispatcherProvider
import app.identification.UploadedPhotosStateHolder
import userdetails.IdentificationUserDetailsService
import storage.CurrentDocumentStore
import resultsservice.IdentificationResultsService
import identification2.IdentificationResultsHolder
import app.results.ui.ResultStepsMapper
import app.results.ui.ErrorMessageLocalizer
import app.results.ResultItems
import identification.IdentificationResultsUIViewModel as IdentificationResultsUIModel
import events.Event
import android.content.Context as CallbackListener
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.domain.utils.currentDeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUIViewModelState
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import java.util.Locale
import ui.errors.ErrorMessages
import documentconfig.IdentificationStep

/**
 * The session and the results holder come in as lambdas, so each use reads whatever they hold at
 * that moment instead of a value captured at construction.
 */
class IdentificationResultsViewModel (
    private val sessionSource: () -> IdentificationUserDetailsService?,
    private val getIdentificationSessionUIUseCase: UploadedPhotosStateHolder,
    private val settings: CurrentDocumentStore?,
    private val identificationResultsService: IdentificationResultsService,
    private val resultsSource: () -> IdentificationResultsHolder?,
    private val storeIdentificationCallbackStatusRegular: AuthResultHolder,
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
    private val rxJavaUtils: DispatcherProvider,
    private val onRetakeStepsListUseCase: ActionCallback,
    private val gallazaMainViewModel: IdenfyMainViewModel
) : ViewModel()
{
    /** The run's session, asked for at each use: the model is made before the session exists. */
    val sessionConfig: IdentificationUserDetailsService? get() = sessionSource()

    /**
     * Reset to false by subscribeToResults and set to true by a FINISHED status or markFinished;
     * callers read it through isFinished.
     */
    private var finished = false

    /**
     * Holds the REVIEWING dialog so that onCleared can dismiss it and drop the reference when the
     * model is cleared.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Forwards the uploaded-photos state from the photo state holder; the source is re-attached on
     * each subscribeToResults call.
     */
    val identificationResultsState = MediatorLiveData<IdentificationResultsUIViewModelState<IdentificationResultsUIModel>>()

    /**
     * Set to loading when the subscription starts, then to success for each data emission; an
     * EmptyData emission leaves it unchanged.
     */
    var authenticationResultResource = MutableLiveData<Resource<AuthenticationResultResponseInternal>>()
        private set

    /**
     * One-shot event set for APPROVED and DENIED results that are shown on this screen rather than
     * posted straight away.
     */
    var authenticationResultEvent = MutableLiveData<Event<AuthenticationResultResponseInternal>>()
        private set

    /**
     * Given an Event with a null message only on the unexpected-status path, just before the
     * generic error is shown.
     */
    var errorMessageEvent = MutableLiveData<Event<String?>>()
        private set

    /**
     * Carries the localized error text paired with the response, for DENIED results with an error
     * message when no in-process results handler is registered.
     */
    var errorWithMessageEvent = MutableLiveData<Event<Pair<String, AuthenticationResultResponseInternal>>>()
        private set

    /**
     * Builds the localized result items from the current document in getLocalizedText.
     */
    private val resultsLocalizer = ResultStepsMapper

    /**
     * Collects the results subscriptions so that onCleared can dispose all of them at once.
     */
    private val disposables = CompositeDisposable()

    fun subscribeToResults()
    {
        // Cleared on each subscription so that a status from an earlier run does not count as
        // finished.
        finished = false
        // With no results holder nothing is subscribed, but the uploaded-photos mediator below is
        // still wired.
        resultsSource()?.let {

            // Observing on the main scheduler matters because the handlers assign LiveData.value,
            // which must happen on the main thread.
            val disposable = it.getResults()
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .doOnSubscribe {
                    // Runs once at subscription time, so observers see loading before any result
                    // arrives.
                    authenticationResultResource.value = Resource.loading(null)
                }
                .doOnNext { result ->
                    handleResultResponse(result)
                }
                .subscribe { result ->
                    handleFinishedResponse(result)
                }

            // Without this the subscription would survive onCleared and keep calling into a dead
            // model.
            disposables.add(disposable)
        }

        identificationResultsState.also { mediator ->
            mediator.removeSource(getIdentificationSessionUIUseCase.getUploadedPhotosState())
            mediator.addSource(getIdentificationSessionUIUseCase.getUploadedPhotosState()) {
                // postValue is used so that the forwarded state reaches observers through the main
                // thread whichever thread emits it.
                mediator.postValue(it)
            }
        }
    }

    fun getLocalizedText(locale: Locale): ResultItems
    {
        // When settings is null, or holds no current document, null is passed on to the mapper.
        val documentTypeData = settings?.getCurrentDocument()

        return resultsLocalizer.createResultItems(documentTypeData, locale)
    }

    /**
     * Applies the colour and bold style across the whole string; for "Passport" (length 8) both
     * spans cover indices 0 to 8.
     */
    private fun createColoredBoldText(	foregroundSpan: ForegroundColorSpan, stringData: String): SpannableString
    {
        val spannableString = SpannableString(stringData)
        spannableString.setSpan(foregroundSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Appends the selected document and/or issuing country, coloured and bold, below the response
     * text after one blank line. Which parts appear depends on the session's skip settings.
     */
    fun buildResponseText(
        context: CallbackListener,
        response: String,
        currentDocument: DocumentTypeEnum,
        issuingCountry: Country?
    ) : SpannableStringBuilder
    {
        // A missing session counts as document selection not skipped, which leads to the
        // document-type layout below.
        val issuingCountrySkipped = sessionConfig?.isDocumentSelectionSkipped() ?: false

        // When document selection was skipped but the country was not, only the country is shown,
        // because there is no document choice to report.
        if (
            issuingCountrySkipped
            && sessionConfig?.getIssuingCountrySkipped() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped
        )
        {
            // Produces response, a blank line, the "issued by" label, a space and the country ISO
            // code. With a null country the text ends with the label and its trailing space.
            return SpannableStringBuilder().also { builder ->
                builder.append(response)
                builder.append("\n")
                builder.append("\n")
                builder.append(context.getString(R.string.IFX_str_selected_document_issued_by))
                builder.append(" ")
                issuingCountry?.let { country ->
                    ContextCompat.getColor(
                        context		,
                        R.color.secondary_text
                    ).let { selectedDocumentColor ->
                        builder.append(
                            createColoredBoldText(
                                ForegroundColorSpan(selectedDocumentColor),
                                country.countryISO
                            )
                        )
                    }
                }
            }
        }else {
            // Document selection was not skipped, so the chosen document type is always named and
            // the country may follow it.
            return SpannableStringBuilder().also { builder ->
                builder.append(response)
                builder.append("\n")
                builder.append("\n")
                builder.append(context.getString(R.string.IFX_str_selected_document))
                builder.append(" ")
                ContextCompat.getColor(
                    context                ,
                    R.color.secondary_text
                ).let { selectedDocumentColor ->
                    val selectedDocumentString: String = when (currentDocument) {
                        DocumentTypeEnum.ID_CARD -> context.getString(R.string.IFX_str_id_card)
                        DocumentTypeEnum.DRIVER_LICENSE -> context.getString(R.string.IFX_str_driver_licence)
                        DocumentTypeEnum.OTHER -> context.getString(R.string.IFX_str_other)
                        DocumentTypeEnum.PASSPORT -> context.getString(R.string.IFX_str_passport)
                        DocumentTypeEnum.RESIDENCE_PERMIT -> context.getString(R.string.IFX_str_residence_permit)
                        DocumentTypeEnum.VISA -> context.getString(R.string.IFX_str_visa)
                        DocumentTypeEnum.BORDER_CROSSING -> context.getString(R.string.IFX_str_border_crossing)
                        DocumentTypeEnum.ASYLUM -> context.getString(R.string.IFX_str_asylum_card)
                        DocumentTypeEnum.NATIONAL_PASSPORT -> context.getString(R.string.IFX_str_national_passport)
                        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> context.getString(R.string.IFX_str_provisional_driver_licence)
                        DocumentTypeEnum.VOTER_CARD -> context.getString(R.string.IFX_str_voters_id)
                        DocumentTypeEnum.OLD_ID_CARD -> context.getString(R.string.IFX_str_old_id_card)
                        DocumentTypeEnum.TRAVEL_CARD -> context.getString(R.string.IFX_str_travel_card)
                        DocumentTypeEnum.PHOTO_CARD -> context.getString(R.string.IFX_str_permanent_resident_card)
                        DocumentTypeEnum.MILITARY_CARD -> context.getString(R.string.IFX_str_military_card)
                        DocumentTypeEnum.PROOF_OF_AGE_CARD -> context.getString(R.string.IFX_str_proof_of_age_card)
                        DocumentTypeEnum.DIPLOMATIC_ID -> context.getString(R.string.IFX_str_diplomatic_id)
                        DocumentTypeEnum.PAN_CARD -> context.getString(R.string.IFX_str_pan_card)
                        DocumentTypeEnum.AADHAAR -> context.getString(R.string.IFX_str_aadhaar)
                        DocumentTypeEnum.ADDRESS_CARD -> context.getString(R.string.IFX_str_address_card)
                        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> context.getString(R.string.IFX_str_social_security_card)
                        DocumentTypeEnum.WORK_PERMIT -> context.getString(R.string.IFX_str_work_permit)
                    }
                    builder.append(
                        createColoredBoldText(
                            ForegroundColorSpan(selectedDocumentColor),
                            selectedDocumentString
                        )
                    )
                }

                // The country part is appended only when the session reports the issuing country
                // as not skipped; otherwise the text ends with the document name.
                if (sessionConfig?.getIssuingCountrySkipped() == IssuingCountrySkippedEnum.IssuingCountryNotSkipped) {
                    builder.append(" ")
                    builder.append(context.getString(R.string.IFX_str_selected_document_issued_by_with_selected_country))
                    builder.append(" ")
                    issuingCountry?.let { country ->
                        ContextCompat.getColor(
                            context       ,
                            R.color.secondary_text
                        ).let { selectedDocumentColor ->
                            builder.append(
                                createColoredBoldText(
                                    ForegroundColorSpan(selectedDocumentColor),
                                    country.countryISO
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only FINISHED has any effect; every other processing status is ignored, and the finished
     * flag is not touched.
     */
    fun onProcessingStatusChanged(
        response: AuthenticationResultResponseInternal,
        processingStatus: GallazaProcessingStatus
    ) {

        when(processingStatus)
        {
            GallazaProcessingStatus.FINISHED ->
            {
                finished = true
                gallazaMainViewModel.storeIdentificationCallbackStatusRegular.authResult = response
                // The retake and the suspected screen read the result from the main view model.
                gallazaMainViewModel.setAuthenticationResult(response)
                // The uploaded-photo states are cleared only after the result has been stored in
                // two places, so a later retake starts with empty upload state.
                storeUploadedPhotosStateUseCase.clearStates()
            }
            else -> Unit
        }
    }

    // The flag is always set, whatever the argument.
    fun markFinished(value: Boolean)
    {
        this.finished = true
    }

    /**
     * An error counts as retryable only while identification is enabled in the session and the
     * results service also accepts it; a null session makes it false.
     */
    fun isRetryableError(gallazaErrorResponse: GallazaErrorResponse): Boolean
    {
        return (isIdentificationSessionActive()
                && identificationResultsService.isRetryable(gallazaErrorResponse)
                )
    }

    /**
     * Disposing first stops further emissions from touching LiveData; the dialog is dismissed and
     * its reference dropped before the base cleanup runs.
     */
    override fun onCleared() {
        disposables.dispose()
        alertDialog?.dismiss()
        alertDialog = null
        super.onCleared()
    }

    /**
     * A missing session is treated as identification disabled.
     */
    fun isIdentificationSessionActive(): Boolean =
        sessionConfig?.isIdentificationEnabled() ?: false

    /**
     * Wrapping the flag in an Event lets the observer react once, even if the LiveData is observed
     * again later.
     */
    private fun showManualReviewPending()
    {
        gallazaMainViewModel.navigateToManualReview().value = Event(true)
    }

    fun navigateToRetakeSteps(listener: CallbackListener?)
    {
        // Requires a non-null sessionConfig; the !! throws otherwise. The manual branch also
        // requires the listener to be an GallazaMainActivity.
        val sessionConfig = this.sessionConfig!!
        // When zoom ID check is enabled, the retake goes through that flow started from the
        // activity, and the stored retake steps are never read.
        if (sessionConfig.isZoomIdCheckEnabled()) {
            val mainActivity = listener as GallazaMainActivity
            mainActivity.linkPresenter.session.createZoomIdCheckFlow(ZoomIdCheckInitializationParentVC.IdentificationResults)
        } else {
            gallazaMainViewModel.run {
                // Requires the main view model to already hold an authentication result, for
                // example one set by onProcessingStatusChanged on FINISHED; the !! throws
                // otherwise.
                val retakeSteps = authenticationResult().value!!.retakeSteps

                val stepList: MutableList<IdentificationStep> = ArrayList()
                // Each retake step returned here is wrapped as a SimpleStep through its toString
                // form, keeping the order of the list.
                val documentSteps = getRetakeSteps(retakeSteps)
                documentSteps.forEach {
                    stepList.add(IdentificationStep.SimpleStep(it.toString()))
                }

                // Only the first step decides the path, and first() throws on an empty list, so at
                // least one retake step is required.
                if (sessionConfig.shouldRetakeStep(stepList.first()))
                {
                    val mainActivity = listener as GallazaMainActivity
                    // Also requires the activity to have a callback; the !! throws when
                    // callbackOrNull is null.
                    mainActivity.callbackOrNull!!.startSession(mainActivity, mainActivity)
                    // Moves the current document forward after the session is restarted; if there
                    // is no current document, nothing moves.
                    currentDocumentStore.getCurrentDocument()?.moveToNextStep()
                }else {
                    // The first step needs no retake here, so the main view model's own navigation
                    // is used instead of restarting the session.
                    navigate()
                }
            }
        }
    }

    /**
     * A new attempt is offered only when identification is not active and the session allows
     * retries; a null session gives false.
     */
    fun canStartNewAttempt(): Boolean =
        !isIdentificationSessionActive()
        && sessionConfig?.isRetryAllowed() ?: false

    fun canStartAdditionalAttempt(): Boolean =
        !isIdentificationSessionActive()
        && sessionConfig?.isAdditionalAttemptAllowed() ?: false


    private fun handleResultResponse(
        response: IdentificationResultResponse
    )
    {
        // Only data emissions update the resource; handleFinishedResponse gets the same emission
        // afterwards in the subscribe callback.
        when(response)
        {
            is IdentificationResultResponse.IdentificationResultResponseData -> {
                response.data.also {
                    authenticationResultResource.value = Resource.success(it)
                }
            }
            IdentificationResultResponse.EmptyData -> Unit
        }
    }

    /**
     * Routes on the status string. In each branch an active identification session usually takes
     * priority and posts the result directly, then manual review, then on-screen handling.
     */
    fun handleIdentificationStatus(
        response: AuthenticationResultResponseInternal,
        listener: CallbackListener?
    )
    {
        when(response.identificationStatus)
        {
            GallazaIdentificationStatus.APPROVED.status ->
            {
                when
                {
                    // With identification active, the result is posted even when it will also be
                    // manually reviewed.
                    isIdentificationSessionActive() -> {
                        gallazaMainViewModel.postResult(response)
                    }
                    response.willBeManuallyReviewed -> {
                        showManualReviewPending()
                    }
                    else -> {
                        // The event shows the result on this screen. The displayed event follows
                        // 900 ms later, and the result is posted 500 ms after that, about 1.4 s
                        // after this line.
                        authenticationResultEvent.value = Event(response)
                        Handler(Looper.getMainLooper()).postDelayed({
                            gallazaMainViewModel.resultDisplayedEvent.postValue(Event(true))
                            Handler(Looper.getMainLooper()).postDelayed({
                                gallazaMainViewModel.postResult(response)
                            }, 500L)
                        }, 900L)
                    }
                }
            }

            GallazaIdentificationStatus.DENIED.status ->
            {
                when
                {
                    // A denied result in an active session with attempts remaining does not stop
                    // here; it falls through to manual review or on-screen handling.
                    isIdentificationSessionActive() && !hasAttemptsLeft(response) -> {
                        gallazaMainViewModel.postResult(response)
                    }
                    response.willBeManuallyReviewed -> {
                        showManualReviewPending()
                    }
                    else -> {
                        authenticationResultEvent.value = Event(response)
                        // With no error message, only the result event is set and neither a retake
                        // nor an error follows.
                        if(response.errorMessage != null)
                        {
                            // A registered in-process results handler selects the retake path;
                            // without one the localized error message is published instead.
                            if (GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null)
                            {
                                // An attemptsLeft of "0" leads to the too-many-attempts error; any
                                // other value starts a retake.
                                if (!hasAttemptsLeft(response))
                                {
                                    gallazaMainViewModel.showGallazaError(
                                        GallazaError(
                                            GallazaErrorResponse(
                                                "TOO_MANY_REATTEMPTS",
                                                ErrorMessages.errorMessageFor(listener, "TOO_MANY_REATTEMPTS")
                                            ),
                                            false
                                        )
                                    )
                                } else {
                                    // The retake list action runs and the flow type switches to
                                    // RETAKE before any navigation, so the next screens run in
                                    // retake mode.
                                    onRetakeStepsListUseCase.execute()
                                    gallazaMainViewModel.gallazaFlowManager?.setFlowType(GallazaFlowType.RETAKE)
                                    // A "USER_ERROR" status signals a user error through the event
                                    // instead of opening the retake steps.
                                    if (response.urjanetStatus == "USER_ERROR") {
                                        gallazaMainViewModel.userErrorEvent.value = Event(true)
                                    } else {
                                        navigateToRetakeSteps(listener)
                                    }
                                }
                            } else {
                                val errorMessage: ErrorMessage = response.errorMessage
                                // Uses the locale chosen in the settings, or the device language
                                // code such as "en" when none is chosen.
                                val currentLang = gallazaMainViewModel.gallazaSettings.selectedLocale ?: Locale.getDefault().language
                                errorWithMessageEvent.value = Event(
                                    Pair(
                                        ErrorMessageLocalizer.localize(
                                            currentLang,
                                            errorMessage
                                        ).orEmpty(),
                                        response
                                    )
                                )
                            }
                        }
                    }
                }
            }

            GallazaIdentificationStatus.SUSPECTED.status ->
            {

                // Runs for every suspected result, before the branch chooses where the result
                // goes.
                gallazaMainViewModel.updateIdentificationWithSuspectedStatus.execute()

                when
                {
                    // Direct posting needs both an active session and the mobile SDK device type;
                    // on other device types the result goes to manual review or the suspected
                    // screen.
                    isIdentificationSessionActive() && DeviceType.currentDeviceType() == GallazaDeviceTypeEnum.MOBILE_SDK -> {
                        gallazaMainViewModel.postResult(response)
                    }
                    response.willBeManuallyReviewed == true -> {
                        showManualReviewPending()
                    }
                    else -> {
                        gallazaMainViewModel.navigateToSuspectedResults().value = Event(true)
                    }
                }
            }
            GallazaIdentificationStatus.REVIEWING.status ->
            {
                // Without a context no dialog appears, and the REVIEWING result leads nowhere.
                listener?.also { activity ->
                    AlertDialog.Builder(activity, R.style.gallaza_Dialog).run {
                        setTitle(activity.resources.getString(R.string.IFX_str_service_unavailable_message))
                        setMessage(activity.resources.getString(R.string.IFX_str_something_went_wrong))
                        setPositiveButton(activity.resources.getString(R.string.IFX_str_ok)) { _, _ ->
                            showManualReviewPending()
                        }
                        // The created dialog is kept in the field so that onCleared can dismiss
                        // it.
                        alertDialog = create()
                        alertDialog?.show()
                        // The dialog is made non-cancelable, so only the OK button, which opens
                        // manual review, closes it.
                        alertDialog?.setCancelable(false)
                        // AlertDialog buttons exist only after show(), so the button is looked up
                        // and recoloured after the dialog is displayed.
                        val textView =
                            alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE) as TextView?
                        textView?.setTextColor(
                            ContextCompat.getColor(
                                activity           ,
                                R.color.primary_text
                            )
                        )
                    }
                }
            }
            else ->
            {
                // Any status not matched above is posted as is in an active session; otherwise it
                // ends in the generic unexpected error.
                when {
                    isIdentificationSessionActive() -> gallazaMainViewModel.postResult(response)
                    else -> {
                        // The stored result is cleared before the error is shown, so it is not
                        // picked up by a later step.
                        gallazaMainViewModel.storeIdentificationCallbackStatusRegular.clear()
                        errorMessageEvent.value = Event(null)
                        gallazaMainViewModel.showGallazaError(
                            GallazaError(
                                GallazaErrorResponse(
                                    "GALLAZA_UNEXPECTED_ERROR",
                                    ErrorMessages.errorMessageFor(listener, "GALLAZA_UNEXPECTED_ERROR")
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun isFinished() = finished

    /**
     * Only "0", in any case, means no attempts left: "0" gives false, while "2" or an empty string
     * gives true.
     */
    fun hasAttemptsLeft(authenticationResultResponse: AuthenticationResultResponseInternal): Boolean =
        !authenticationResultResponse.attemptsLeft.equals("0", ignoreCase = true)


    private fun handleFinishedResponse(response: IdentificationResultResponse)
    {
        when(response)
        {
            is IdentificationResultResponse.IdentificationResultResponseData -> {
				response.data.also {
                    // The match ignores case, so a status of "finished" or "FINISHED" both store
                    // the result; any other status leaves the holder untouched.
                    if (
                        it.processingStatus.equals(GallazaProcessingStatus.FINISHED.toString(), ignoreCase = true)
                    )
                    {
                        storeIdentificationCallbackStatusRegular.authResult = it
                    }
                }
            }
            IdentificationResultResponse.EmptyData -> Unit
        }
    }
}
