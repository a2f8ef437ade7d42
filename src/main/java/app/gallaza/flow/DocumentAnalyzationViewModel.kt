/*
 * Runs document analysis as an RxJava stream and turns its outcome into LiveData events.
 * setSessionDependencies must run first to supply the session disposable and the schedulers.
 * startDocumentAnalysis then subscribes: DocumentStateSetter handles the subscription,
 * AnalyzationStateHandler handles each SyncState, and AnalyzationErrorHandler handles errors. All
 * three write into loadingState and documentResult, which the accessor functions return.
 */
package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import app.domain.AnalysisUseCase
import app.gallaza.DocumentAnalysisRepository
import app.domain.InitialAnalysisUseCase
import app.support.DispatcherProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import analysis.AnalysisResult as AnalyzationResult
import analysisevents.DocumentAnalysisEvent
import analysisevents.DocumentAnalysisEvent as NavigationEvent
import base.SingleLiveEvent
import app.flow3.ProcessResult
import events.Event

class DocumentAnalyzationViewModel {

    /**
     * Holds the analysis subscription, so disposing the session stops it.
     */
    private lateinit var identificationSessionDisposable: CompositeDisposable
    private lateinit var rxJavaUtils: DispatcherProvider
    lateinit var getDocumentAnalysisInitiallyUseCase: InitialAnalysisUseCase
    lateinit var analysisUseCase: AnalysisUseCase

    val loadingState = SingleLiveEvent<Event<Boolean>>()
    /**
     * The three handler classes write this through the public property.
     */
    val documentResult = SingleLiveEvent<Event<AnalyzationResult>>()
    val navigationEvent = MutableLiveData<NavigationEvent>()
    val analyzationState = MutableLiveData<Event<ProcessResult>>()
    private val analysisEvent = SingleLiveEvent<Event<DocumentAnalysisEvent>>()
    private val analysisState = SingleLiveEvent<ProcessResult>()

    /** The main view model's names for the analysis result, its progress and its one-off events. */
    fun analysisResult(): SingleLiveEvent<Event<AnalyzationResult>> = documentResult

    fun analysisInProgress(): SingleLiveEvent<Event<Boolean>> = loadingState

    fun analysisEvent(): SingleLiveEvent<Event<DocumentAnalysisEvent>> = analysisEvent

    /** The document the analysis settled on, or Idle once it is reset. */
    fun analysisState(): SingleLiveEvent<ProcessResult> = analysisState

    fun setSessionDependencies(
        identificationSessionDisposable: CompositeDisposable,
        rxJavaUtils: DispatcherProvider,
    ) {
        this.identificationSessionDisposable = identificationSessionDisposable
        this.rxJavaUtils = rxJavaUtils
    }

    /**
     * Wraps the state in Event and sets it with setValue, so callers must be on the main thread.
     */
    fun postAnalyzationState(documentAnalyzationState: ProcessResult) {
        analyzationState.value = Event(documentAnalyzationState)
    }

    /**
     * Reading the lateinit fields throws UninitializedPropertyAccessException unless
     * setSessionDependencies ran first. The cast fails unless the injected use case is a
     * DocumentAnalysisRepository.
     */
    fun startDocumentAnalysis() {
        val sessionDisposable = identificationSessionDisposable
        (getDocumentAnalysisInitiallyUseCase as DocumentAnalysisRepository)
            .observeDocumentAnalysis()
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
            .doOnSubscribe(DocumentStateSetter(this)::invoke)
            .subscribe(AnalyzationStateHandler(this)::invoke, AnalyzationErrorHandler(this)::invoke)
            .also { sessionDisposable.add(it) }
    }
}
