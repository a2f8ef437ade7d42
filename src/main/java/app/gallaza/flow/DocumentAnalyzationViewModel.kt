package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import app.domain.AnalysisUseCase
import app.gallaza.DocumentAnalysisRepository
import app.domain.InitialAnalysisUseCase
import app.gallaza.SessionDataProvider2
import app.support.DispatcherProvider
import io.reactivex.disposables.CompositeDisposable
import model.AnalyzationResult
import model.NavigationEvent
import app.flow3.ProcessResult
import events.Event

/**
 * setSessionDependencies must be called before startDocumentAnalysis, or the lateinit fields
 * throw.
 */
class DocumentAnalyzationViewModel : SessionDataProvider2 {

    private lateinit var identificationSessionDisposable: CompositeDisposable
    private lateinit var rxJavaUtils: DispatcherProvider
    lateinit var getDocumentAnalysisInitiallyUseCase: InitialAnalysisUseCase
    lateinit var analysisUseCase: AnalysisUseCase

    val loadingState = MutableLiveData<Event<Boolean>>()
    val documentResult = MutableLiveData<Event<AnalyzationResult>>()
    val navigationEvent = MutableLiveData<NavigationEvent>()
    val analyzationState = MutableLiveData<Event<ProcessResult>>()

    fun setSessionDependencies(
        identificationSessionDisposable: CompositeDisposable,
        rxJavaUtils: DispatcherProvider,
    ) {
        this.identificationSessionDisposable = identificationSessionDisposable
        this.rxJavaUtils = rxJavaUtils
    }

    /**
     * This writes LiveData with value, so it must be called on the main thread.
     */
    fun postAnalyzationState(documentAnalyzationState: ProcessResult) {
        analyzationState.value = Event(documentAnalyzationState)
    }

    /**
     * Requires getDocumentAnalysisInitiallyUseCase to be a DocumentAnalysisRepository, or the cast
     * throws. Work runs on io, and results are delivered on main, where the LiveData writes are
     * allowed. Adding the subscription to the session composite means disposing that composite
     * stops the analysis.
     */
    fun startDocumentAnalysis() {
        val sessionDisposable = identificationSessionDisposable
        (getDocumentAnalysisInitiallyUseCase as DocumentAnalysisRepository)
            .observeDocumentAnalysis()
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
            .doOnSubscribe(DocumentStateSetter(this))
            .subscribe(AnalyzationStateHandler(this), AnalyzationErrorHandler(this))
            .also { sessionDisposable.add(it) }
    }
}
