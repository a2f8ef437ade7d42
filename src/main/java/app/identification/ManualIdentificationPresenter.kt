/*
 * Polls the backend for the outcome of a manual identification review and publishes it on a
 * subject that callers get from getResults. emitEmpty starts the wait: it reports WAITING, starts
 * polling every 30 seconds and starts a countdown whose ticks and expiry go to the same subject.
 * onStop and onStart pause and resume polling, and setSession must supply user details before any
 * request is sent.
 */
package app.identification

import androidx.compose.runtime.internal.StabilityInferred
import mapping.ThrowableMapper
import mappers.ResultMapper
import models.MappedError
import app.retry.retryObservable
import app.results.ManualStatusListener
import userdetails.IdentificationUserDetailsService
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaIdentificationStatus
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.ManualIdentificationResults
import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
internal class ManualIdentificationPresenter(
    private val updateIdentificationStatusManualAfterResultsUseCase: ManualStatusListener,
    private val mapThrowableToGallazaError: ThrowableMapper,
    private val apiService: APIService,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val rxJavaUtils: DispatcherProvider
) : IdentificationResultSource {

    private var identificationUserDetails: IdentificationUserDetailsService? = null
    /**
     * Set by emitEmpty and cleared when a reviewed result arrives. subscribeToResults does nothing
     * while it is false, so onStart only resumes polling that emitEmpty began.
     */
    private var isWaitingForResults = false
    private val resultsSubject: PublishSubject<ManualIdentificationMappedResult> =
        PublishSubject.create()
    /**
     * Replaced in onStart because a disposed CompositeDisposable discards anything added to it
     * later. onStop only clears it, so it stays usable.
     */
    private var disposables = CompositeDisposable()
    private val timer = ManualIdentificationTimer(ResultsListener(this))
    private var isStarted = true

    // Handed to the timer so that countdown updates reach this presenter's results stream.
    class ResultsListener(val presenter: ManualIdentificationPresenter) : ManualResultsListener

    override fun setSession(identificationUserDetailsService: IdentificationUserDetailsService) {
        this.identificationUserDetails = identificationUserDetailsService
    }

    fun getResultsSubject(): PublishSubject<ManualIdentificationMappedResult> = resultsSubject

    override fun onStart() {
        isStarted = true
        // Disposing the old container drops any polling left from an earlier start, so a repeated
        // onStart does not leave two loops running.
        disposables.dispose()
        disposables = CompositeDisposable()
        subscribeToResults()
    }

    override fun onStop() {
        isStarted = false
        // Clearing cancels polling but keeps the container open. The countdown is not touched
        // here, so it keeps running while stopped.
        disposables.clear()
    }

    override fun emitEmpty() {
        updateIdentificationStatusManualAfterResultsUseCase.onManualStatus(InternalManualIdentificationStatus.WAITING)
        isWaitingForResults = true
        subscribeToResults()
        timer.apply { start() }
    }

    override fun getResults(): PublishSubject<ManualIdentificationMappedResult> = resultsSubject

    private fun subscribeToResults() {
        if (!isWaitingForResults) return
        // defer rebuilds the request on every resubscription, so each poll rereads isStarted and
        // the session. An empty fetch also completes, so polling continues every 30 seconds even
        // without a session. filter drops unreviewed responses and takeUntil ends the chain on the
        // first reviewed one, so handleAuthenticationResult runs at most once per subscription.
        disposables.add(
            Observable.defer { fetchAuthenticationResult() }
                // poll again 30 seconds after each finished request
                .repeatWhen { observable -> observable.delay(30, TimeUnit.SECONDS) }
                .doOnNext { results ->
                    if (results != null) {
                        gallazaInternalLoggingHandlerUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/result"
                        )
                    }
                }
                .filter { authenticationResultResponseInternal ->
                    authenticationResultResponseInternal.manualReviewed
                }
                .takeUntil(Predicate { authenticationResultResponseInternal ->
                    authenticationResultResponseInternal.manualReviewed
                })
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .retryObservable(5)
                .subscribe(
                    { results -> handleAuthenticationResult(results) },
                    { throwable ->
                        val error: MappedError = mapThrowableToGallazaError.toMappedError(throwable)
                        // A failure is published as a failed result with a readable message.
                        // isWaitingForResults stays true and the timer keeps running, so a later
                        // onStart polls again.
                        resultsSubject.onNext(
                            ManualIdentificationMappedResult.ManualIdentificationResultFailed(
                                mapThrowableToGallazaError.getErrorMessage(error)
                            )
                        )
                    })
        )
    }

    /**
     * Returns one mapped response, or an empty stream that completes at once when the presenter is
     * stopped or no session is set.
     */
    private fun fetchAuthenticationResult(): Observable<AuthenticationResultResponseInternal> {

        if (!isStarted) return Observable.empty()

        return identificationUserDetails?.let { details ->
            gallazaInternalLoggingHandlerUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started - identification/get/result"
            )
            // The request uses the session's auth token and has its own retryObservable(5) stage,
            // inside the outer one in subscribeToResults.
            apiService.checkAuthenticationStatusObservable(AuthTokenRequest(details.getUserDetails().authToken))
                .toObservable()
                .retryObservable(5)
                .map { dto -> ResultMapper.map(dto) }
        } ?: Observable.empty()
    }

    /**
     * Ends the wait: clearing the flag keeps onStart from polling again, and cancelling the timer
     * prevents a later expired result.
     */
    private fun handleAuthenticationResult(results: AuthenticationResultResponseInternal) {
        isWaitingForResults = false
        timer.cancel()

        val manualApproved = results.manualApproved
        // Both flags are forced non-null with !!, so a response that lacks either one throws here
        // instead of publishing.
        val mappedResult =
            ManualIdentificationResults(results.manualReviewed!!, manualApproved!!)

        // A suspected status takes priority over the approval flag, and reports SUSPECTED whether
        // or not manualApproved is true.
        if (results.identificationStatus == GallazaIdentificationStatus.SUSPECTED.status) {
            updateIdentificationStatusManualAfterResultsUseCase.onManualStatus(InternalManualIdentificationStatus.SUSPECTED)
            resultsSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultSuspected)
        } else {
            if (mappedResult.manualApproved) {
                updateIdentificationStatusManualAfterResultsUseCase.onManualStatus(InternalManualIdentificationStatus.APPROVED)
            } else {
                updateIdentificationStatusManualAfterResultsUseCase.onManualStatus(InternalManualIdentificationStatus.FAILED)
            }
            resultsSubject.onNext(ManualIdentificationMappedResult.ManualIdentificationResultSuccess(mappedResult))
        }
    }
}
