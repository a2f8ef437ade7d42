/*
 * Polls the identification result endpoint every 3 s until its processing status reads finished,
 * then either reports through GallazaCallbackController or fetches a redirect URL before emitting
 * the final result. setSessionListener stores the flow and sets active, and onStart rebuilds the
 * polling chain, whose deferred request reads the session token each round. cancel disposes that
 * chain and clears resumed. Each response reaches handleAuthenticationResult on the main
 * scheduler, which clears active on a finished status and picks the reporting path. Subscribers
 * read results from the BehaviorSubject, which stop fills with EmptyData.
 */
package app.identification

import io.reactivex.rxjava3.disposables.CompositeDisposable
import documentconfig.IdentificationFlow
import storage.ErrorStore as GallazaErrorStore
import app.identification2.GallazaIdentificationController
import app.results.state.AuthResultRef
import app.results.state.redirectUrlReceived
import app.retry.retryObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import mappers.ResultMapper
import userdetails.IdentificationUserDetailsService
import app.support.DispatcherProvider
import gallaza.mappers.GallazaStatusMapper
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternalDTO
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus
import com.gallaza.gallazaSdk.api.models.GallazaProcessingResultState
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.URLResponse
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import java.util.concurrent.TimeUnit

/**
 * Polls for the identification result and forwards each response to the flow from getResultFlow
 * or, on the last step with a handler set, to GallazaCallbackController.
 */
internal class IdentificationResultPresenter constructor(
    private val session: IdentificationUserDetailsService?,
    private val apiService: APIService,
    private val errorHandler: GallazaIdentificationController,
    private val schedulers: DispatcherProvider,
    private val lifecycleDisposable: CompositeDisposable,
    private val redirectUseCase: RedirectUrlProvider,
    private val redirectionHandler: AutoIdentificationStatusUpdater,
    private val responseStore: AuthResultRef,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val errorStore: GallazaErrorStore
) : VerificationCallbacks {

    /**
     * Gate for startPolling, set by setSessionListener and cleared once a finished status is
     * handled, so an onStart after completion starts no new polling.
     */
    private var active: Boolean = false

    /**
     * Read with !! in handleAuthenticationResult, so setSessionListener must run before any
     * response arrives; its isLastStep picks the reporting path.
     */
    private var document: IdentificationFlow? = null

    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so a late subscriber still
     * sees the last result or EmptyData.
     */
    private val resultSubject: BehaviorSubject<IdentificationResultResponse> = BehaviorSubject.create()

    /**
     * Checked by createResultObservable on every round: while it is false each round is an empty
     * Observable; cancel clears it and onStart sets it again.
     */
    private var resumed: Boolean = true

    /**
     * Replaced rather than cleared in onStart, because a disposed CompositeDisposable disposes
     * anything added to it afterwards.
     */
    private var pollingDisposable: CompositeDisposable = CompositeDisposable()

    // Requests the result again 3 s after each response until processing is finished.
    private fun startPolling() {
        if (active) {
            // defer builds a fresh request per round, so resumed and the auth token are read again
            // each time; repeatWhen resubscribes after each completion, delayed by
            // TimeoutTransformer, and takeUntil passes the finished response on before completing
            // the chain.
            val pollingFlow = Observable.defer { createResultObservable(this) }
                .repeatWhen { TimeoutTransformer(it) }
                .takeUntil(Predicate { FinishedStatusPredicate(it) })
                .doOnNext { result: AuthenticationResultResponseInternal? ->
                    if (result != null) {
                        loggingHandler.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/result"
                        )
                    }
                }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .retryObservable(5)

            // Both callbacks run on the main scheduler; the !! rely on RxJava never delivering
            // null items or errors.
            val subscription = pollingFlow.subscribe(
                { internal -> handleAuthenticationResult(this@IdentificationResultPresenter, internal!!) },
                { error -> errorHandler.onError(error!!) }
            )
            pollingDisposable.add(subscription)
        }
    }

    override fun setSessionListener(session: IdentificationFlow?) {
        this.document = session
        this.active = true
        // Started as on the activity's start: starting the session cancelled the polling before.
        onStart()
    }

    override fun getResultFlow(): BehaviorSubject<IdentificationResultResponse> {
        return resultSubject
    }

    override fun onStart() {
        resumed = true
        // Disposing the previous chain first keeps at most one polling loop per presenter.
        pollingDisposable.dispose()
        pollingDisposable = CompositeDisposable()
        startPolling()
    }

    override fun onAuthenticationResult(model: AuthenticationResultResponseInternal) {
        // An NFC failure only records an error key and emits nothing on the result flow.
        if (model.nfcFailed) {
            errorStore.add("NFC_AUTHENTICATION_FAILED_ERROR")
        } else {
            // The final result is emitted only after the redirect URL is stored and passed to the
            // status updater, so subscribers see it once that state is in place.
            val redirectSingle = redirectUseCase.fetchRedirectUrl()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
            val redirectDisposable = redirectSingle.subscribe(
                { urlResponse: URLResponse ->
                    loggingHandler.logEvent(
                        GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                        "finished - identification/get/redirect-url"
                    )
                    redirectUrlReceived(urlResponse.redirectUrl)
                    redirectionHandler.updateStatus(urlResponse)
                    resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(model))
                },
                { error ->
                    errorHandler.onError(error!!)
                }
            )
            // Held by the lifecycle container rather than pollingDisposable, so cancel and onStart
            // do not dispose a pending redirect request.
            lifecycleDisposable.add(redirectDisposable)
        }
    }

    override fun cancel() {
        // Polling stays stopped until onStart sets resumed again and builds a new chain.
        resumed = false
        pollingDisposable.dispose()
    }

    override fun stop() {
        // EmptyData becomes the replayed latest value, replacing any earlier result for new
        // subscribers.
        resultSubject.onNext(IdentificationResultResponse.EmptyData)
    }

    private object TimeoutTransformer : (Observable<Any>) -> Observable<Any> {
        override fun invoke(flow: Observable<Any>): Observable<Any> {
            // delay shifts each completion signal by 3000 ms, so a new request starts 3 s after
            // the previous one completes, not on a fixed clock.
            return flow.delay(3000L, TimeUnit.MILLISECONDS)
        }
    }

    private object FinishedStatusPredicate : (AuthenticationResultResponseInternal) -> Boolean {
        override fun invoke(result: AuthenticationResultResponseInternal): Boolean {
            // Case-insensitive match, so a status reading finished in any letter case ends
            // polling.
            return result.processingStatus.equals(GallazaProcessingStatus.FINISHED.status, true)
        }
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        private fun createResultObservable(presenter: IdentificationResultPresenter): Observable<AuthenticationResultResponseInternal> {
            return if (!presenter.resumed) {
                // Completing without items makes repeatWhen schedule another round 3 s later.
                Observable.empty()
            } else {
                presenter.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "started - identification/get/result"
                )
                // A null session throws inside the deferred call, which defer turns into an error
                // on the chain.
                val authToken = presenter.session!!.getUserDetails().authToken
                val request = AuthTokenRequest(authToken)

                // Each DTO is mapped by ResultMapper before takeUntil and the presenter see it.
                presenter.apiService.checkAuthenticationStatusObservable(request)
                    .toObservable()
                    .retryObservable(5)
                    .map { dto: AuthenticationResultResponseInternalDTO -> ResultMapper.map(dto) }
            }
        }

        private fun handleAuthenticationResult(presenter: IdentificationResultPresenter, internal: AuthenticationResultResponseInternal) {
            val session = presenter.session!!
            val document = presenter.document!!
            // Read on every response, so a handler registered or removed mid-polling changes the
            // path from the next response on.
            val handler = GallazaCallbackController.gallazaInProcessIdentificationResultsHandler
            val resultSubject = presenter.resultSubject

            // Both a registered handler and the last step are needed to report through
            // GallazaCallbackController instead of the redirect path.
            if (handler != null && document.isLastStep()) {
                // Finished is matched ignoring case but processing below only exactly; on this
                // path any other status is dropped with no callback or emission.
                if (internal.processingStatus.equals(GallazaProcessingStatus.FINISHED.status, true)) {
                    // Clearing active means a later onStart starts nothing; takeUntil already
                    // completes this chain.
                    presenter.active = false
                    presenter.responseStore.authResult = internal
                    // attemptsLeft is parsed as an integer: "2" gives a retry flag of true, "0"
                    // false, and a non-numeric string throws NumberFormatException. On this path
                    // the finished result is stored in responseStore and not emitted on
                    // resultSubject.
                    GallazaCallbackController.onIdentificationStatusReceived(
                        GallazaIdentificationResultStatus(
                            GallazaStatusMapper.parseIdentificationStatus(internal.identificationStatus),
                            GallazaProcessingResultState.FINISHED(
                                Integer.parseInt(internal.attemptsLeft) > 0,
                                internal.retakeSteps
                            )
                        )
                    )
                } else if (internal.processingStatus == GallazaProcessingStatus.PROCESSING.status) {
                    GallazaCallbackController.onIdentificationStatusReceived(
                        GallazaIdentificationResultStatus(
                            GallazaStatusMapper.parseIdentificationStatus(internal.identificationStatus),
                            GallazaProcessingResultState.PROCESSING
                        )
                    )
                    resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(internal))
                }
            } else if (internal.processingStatus.equals(GallazaProcessingStatus.FINISHED.status, true)) {
                presenter.active = false
                // Without a handler or before the last step, a finished result goes through the
                // redirect path in onAuthenticationResult.
                presenter.onAuthenticationResult(internal)
            } else {
                // Any status other than finished, including processing, is emitted for subscribers
                // while polling continues.
                resultSubject.onNext(IdentificationResultResponse.IdentificationResultResponseData(internal))
            }
        }
    }
}
