package app.gallaza

import app.domain.AnalysisUseCase
import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import app.documents.DocumentLabelMapper
import app.documents.StepItemMapper
import app.flow2.FlowController
import app.flow3.ProcessResult
import app.identification2.GallazaIdentificationController
import userdetails.IdentificationUserDetailsService
import app.gallaza.flow.DocumentAnalyzationViewModel
import app.support.DispatcherProvider
import analyzation.DocumentAnalyzationStore
import documentconfig.AdditionalStep
import documentconfig.DocumentConfig
import documentconfig.DocumentDetails
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentDataAfterAnalyzationDTO
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Drives document analysis after capture. It waits for the session trigger, fetches the analysis
 * result once, and turns it into an identification flow posted to the view model.
 */
@StabilityInferred(parameters = 0)
class DocumentAnalysisInteractor(
  private val compositeDisposable: CompositeDisposable,
  private val documentInformationUseCase: DocumentDataFetcher,
  internal val documentAnalyzationStore: DocumentAnalyzationStore,
  private val identificationSessionStore: FlowController,
  private val userDetailsService: IdentificationUserDetailsService?,
  internal val loggingHandler: GallazaInternalLoggingHandlerUseCase,
  internal val errorHandler: GallazaIdentificationController,
  private val rxJavaUtils: DispatcherProvider,
  private val context: Application,
) : AnalysisUseCase {

  /**
   * Each trigger emission schedules a fetch three seconds later. Loading is posted on
   * subscription, before the delay runs.
   */
  fun analyzeDocument(viewModel: DocumentAnalyzationViewModel) {
    val startTrigger = identificationSessionStore.isProcessing()
    // Wait three seconds after the trigger before requesting the analysis result
    val disposable = startTrigger
      .delay(3, TimeUnit.SECONDS, rxJavaUtils.io)
      .subscribeOn(rxJavaUtils.io)
      .doOnSubscribe { viewModel.postAnalyzationState(ProcessResult.Loading) }
      .map { documentAnalyzationStore.isProcessed() }
      .flatMap { createAnalysisPipeline(this) }
      .observeOn(rxJavaUtils.main)
      .doOnNext { documentAnalyzationStore.setFetchFailed(it.frontProcessingId.isEmpty()) }
      .filter { !documentAnalyzationStore.isCancelled() }
      .observeOn(rxJavaUtils.main)
      .subscribe(
        { handleAnalysisResponse(this, it, viewModel) },
        { errorHandler.onError(it) },
      )
    // Held in the shared composite disposable, so disposing it cancels a pending delay or request.
    compositeDisposable.add(disposable)
  }

  internal companion object {
    /**
     * Performs document fetching from the API.
     *
     * This method fetches document information from the API if it has not been fetched yet.
     *
     * @return [Observable] containing [DocumentDataAfterAnalyzationDTO] if the document has not been processed yet,
     *         an empty [Observable] otherwise.
     */
    private fun fetchDocumentIfNeeded(interactor: DocumentAnalysisInteractor): Observable<DocumentDataAfterAnalyzationDTO> {
      // Returns empty once the store marks the document processed, so later triggers send no
      // further request.
      return when {
        !interactor.documentAnalyzationStore.isProcessed() -> {
          interactor.documentInformationUseCase
            .fetchDocumentData()
            .toObservable()
        }

        else -> {
          Observable.empty()
        }
      }
    }

    /**
     * Creates the analysis pipeline for document data processing.
     *
     * The fetch is deferred until subscription, runs on the io scheduler, maps the response
     * to a [DocumentConfig] and emits at most one result.
     *
     * @return An [Observable] that emits the fetched document data, or nothing if it was already processed.
     */
    internal fun createAnalysisPipeline(interactor: DocumentAnalysisInteractor): Observable<DocumentConfig> {
      // Fetch and mapping errors are passed on to the outer error handler. take(1) caps it at one
      // result per trigger.
      return Observable
        .defer { fetchDocumentIfNeeded(interactor) }
        .subscribeOn(interactor.rxJavaUtils.io)
        .map { toDocumentInfo(it) }
        .doOnNext {
          interactor.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - document/get",
          )
        }
        .onErrorResumeNext { Observable.error(it) }
        .take(1)
    }

    /**
     * Processes the API response and updates the view model accordingly.
     *
     * This function:
     *  - Posts the idle state if the analyzation was cancelled.
     *  - Stores the frontProcessingId.
     *  - Constructs identification steps, adding the NFC step and the sorted secondary steps when needed.
     *  - Posts the resulting identification flow, or the idle state if it can't be built.
     *
     * @param response API response containing document information.
     */
    internal fun handleAnalysisResponse(
      interactor: DocumentAnalysisInteractor,
      response: DocumentConfig,
      viewModel: DocumentAnalyzationViewModel,
    ) {
      val store = interactor.documentAnalyzationStore
      // A cancelled analysis resets the view to idle instead of posting a flow.
      if (store.isCancelled()) {
        viewModel.postAnalyzationState(ProcessResult.Idle)
        return
      }
      // Stored before any other check, so the id is kept even when Idle is posted below.
      store.setFrontProcessingId(response.frontProcessingId)

      // Mutable copy. The NFC step and then the secondary steps are appended after the additional
      // steps, in that order.
      val originalSteps = ArrayList<IdentificationStep>(
        response.identificationSteps.map { IdentificationStep.SimpleStep(it) }
      )

      val currentFlow = interactor.identificationSessionStore.getCurrentScreen()
      // Matched by enum toString. An unknown type leaves this null and the result falls through to
      // Idle.
      val documentType = DocumentTypeEnum.values().find { it.toString() == response.documentType }

      // A flow is built only when there is at least one additional step, a current session flow
      // and a known document type. Otherwise Idle is posted.
      if (response.identificationSteps.isNotEmpty() && currentFlow != null && documentType != null) {
        val userDetails = interactor.userDetailsService

        // Enable optional NFC reading when the response asks for NFC and no NFC type is set yet
        if (response.nfcRequired && userDetails != null && userDetails.getNfcOptionalFlowType() == null)
          // An NFC type that is already set is kept. Only an unset one becomes NFC_READING.
          userDetails.setNfcOptionalFlowType(NFCOptionalFlowType.NFC_READING)

        // Add the NFC step when the partner requires NFC or NFC is optional
        val partnerInfo = userDetails?.getPartnerInfo()
        // Without a user details service, no NFC step is added.
        if ((partnerInfo != null && partnerInfo.nfcRequired) || (userDetails != null && userDetails.isNfcOptional()))
          originalSteps.add(IdentificationStep.SimpleStep(Step.NFC.jsonName))

        if (response.additionalSteps.isNotEmpty()) {
          val tmpSecondarySteps = ArrayList<IdentificationStep.StepWithTexts>()

          // Add the rest of the secondary steps as they are
          response.additionalSteps.entries.forEach { (stepName, _) ->
            val step: AdditionalStep = response.additionalSteps.getValue(stepName)
            tmpSecondarySteps.add(
              IdentificationStep.StepWithTexts(
                name = stepName,
                texts = step.texts,
                settings = step.settings,
              )
            )
          }

          // Sort the secondary steps based on their positions in the flow - if needed and possible
          if (IdentificationStep.AdditionalStepsUtils.hasPositionForAllSteps(response.additionalSteps) && tmpSecondarySteps.size > 1)
            tmpSecondarySteps.sortWith(StepOrderComparator())

          // Add sorted secondary steps to the original steps
          originalSteps.addAll(tmpSecondarySteps)
        }

        val steps = ArrayList<IdentificationStep>().apply {
          // The front step is left out of the displayed steps but kept in originalSteps.
          originalSteps.filter { it.name != Step.FRONT.toString() }.forEach { add(it) }
        }

        val identificationFlow = IdentificationFlow(
          DocumentDetails(documentType, DocumentLabelMapper.getDocumentLabel(documentType, interactor.context)),
          steps.toList(),
          originalSteps.toList(),
          StepItemMapper.toStepItems(originalSteps)
        )

        identificationFlow.setOriginalSteps(ArrayList(originalSteps))

        viewModel.postAnalyzationState(ProcessResult.Success(identificationFlow))
        return
      }

      viewModel.postAnalyzationState(ProcessResult.Idle)
      return
    }
  }
}
