/*
 * Logs a user into a utility provider, polls the MFA endpoint until it reports a final state, and
 * routes the outcome to the UI. Both ProviderLogin entry points build an Rx chain subscribed on
 * rxJavaUtils.io. Each turns the last polled UrjanetMFAResponse, or a plain UrjanetLoggedIn, into
 * a UrjanetLoginResponse and hands it to handleLoginResponse on rxJavaUtils.main.
 * handleLoginResponse stores it in the FlowController and posts an Event, or shows an error. The
 * two counters are state shared across calls: mfaAttemptsLeft caps polling, and loginRetriesLeft
 * picks the error variant. Each subscriber is added to compositeDisposable, so clearing that
 * disposable stops polling.
 */
package app.identification3

import io.reactivex.rxjava3.disposables.CompositeDisposable
import events.Event
import app.flow2.FlowController
import app.identification2.GallazaIdentificationController
import app.gallaza.flow.UrjanetLoginStateProvider
import app.results.state.UploadProgressController
import app.retry.retryObservable
import app.support.DispatcherProvider
import userdetails.StoreUserDetails
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState.IdentificationResultsStatus
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodEnum
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderLoginError
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAError
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFARequired
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableDefer
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableRepeatWhen
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeUntilPredicate
import okhttp3.ResponseBody

class UrjanetLoginManager(
    private val apiService: APIService,
    private val rxJavaUtils: DispatcherProvider,
    private val compositeDisposable: CompositeDisposable,
    private val handleErrorUseCase: GallazaIdentificationController,
    private var storeIdentificationSessionData: FlowController,
    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase,
    private val userDetailsStore: StoreUserDetails,
    private val routingSlice: UrjanetLoginStateProvider,
    private val uploadedPhotosStore: UploadProgressController
) : ProviderLogin {

    /**
     * Only loginWithStatus decrements this, once per response and before handleLoginResponse.
     * Starting from 3, the first two failed responses offer a retry, and the third, which sees 0,
     * does not.
     */
    var loginRetriesLeft = 3
    /**
     * This is the polling budget: each polled MFA response takes one, and isMfaDone stops polling
     * at 0, so starting from 15 at most 15 responses are fetched. Only loginWithStatus resets it.
     */
    var mfaAttemptsLeft = 15

    /**
     * Polls with autoLogin true, so polling ends on a successful response whose challenge is not
     * the response-code method, or when the budget runs out. Only the response that stops polling
     * reaches handleLoginResponse. mfaAttemptsLeft keeps whatever count earlier calls left.
     */
    override fun login(credentials: ProviderCredentials, activity: GallazaMainActivity?) {
        val flow = buildLoginChain(credentials, true)
        val retried = flow
            .subscribeOn(rxJavaUtils.io)
            .retryObservable(2)
        val disposable = LambdaObserver<UrjanetLoginResponse>(
            { response -> handleLoginResponse(response!!, activity) },
            { error -> handleErrorUseCase.onError(error!!) },
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        ObservableMap(retried, MfaResultMapper)
            .observeOn(rxJavaUtils.main)
            .subscribe(disposable)
        // Registering the observer lets the owner of compositeDisposable cancel the polling loop
        // before it finishes.
        compositeDisposable.add(disposable)
    }

    /**
     * Saves the credentials and checks them with the server. It then either polls MFA, for a
     * provider flagged hasMultiFactorAuthentication, or reports UrjanetLoggedIn straight away.
     */
    override fun loginWithStatus(activity: GallazaMainActivity?, credentials: ProviderCredentials, isRetry: Boolean) {
        userDetailsStore.saveCredentials(credentials)
        // Gives this attempt a fresh polling budget, because buildLoginChain counts it down.
        mfaAttemptsLeft = 15

        if (isRetry) {
            val providerDto = userDetailsStore.getProvider()
            // A missing provider counts as non-MFA, so its URJANET step is shown as LOADING here
            // and as SUCCESS once a response arrives.
            if (providerDto == null || providerDto.hasMultiFactorAuthentication != true) {
                uploadedPhotosStore.updateStepStatus(Step.URJANET.jsonName, IdentificationResultsStatus.LOADING)
            }
        }

        val callback = LambdaObserver<UrjanetLoginResponse>(
            { response ->
                if (isRetry) {
                    val providerDto = userDetailsStore.getProvider()
                    if (providerDto == null || providerDto.hasMultiFactorAuthentication != true) {
                        uploadedPhotosStore.updateStepStatus(Step.URJANET.jsonName, IdentificationResultsStatus.SUCCESS)
                    }
                }
                loginRetriesLeft--
                handleLoginResponse(response!!, activity)
            },
            { error -> handleErrorUseCase.onError(error!!) },
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        // Every Boolean that isLoading emits starts a new credentials check; the value itself is
        // ignored.
        storeIdentificationSessionData.isLoading()
            .subscribeOn(rxJavaUtils.io)
            .flatMap { _: Boolean ->
                loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/login-urjanet")
                apiService.checkProviderCredentials(credentials)
                    .subscribeOn(rxJavaUtils.io)
                    .retryObservable(5)
            }
            .flatMap { _: ResponseBody ->
                loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/login-urjanet")
                val providerDto = userDetailsStore.getProvider()
                // The provider is read after the credentials check, so the provider stored at that
                // point decides the branch. autoLogin false makes polling wait for a request id
                // different from the one saved by an earlier UrjanetMFARequired.
                if (providerDto?.hasMultiFactorAuthentication == true) {
                    ObservableMap<UrjanetMFAResponse, UrjanetLoginResponse>(
                        buildLoginChain(credentials, false)
                            .subscribeOn(rxJavaUtils.io)
                            .retryObservable(5),
                        MfaResultAdapter
                    )
                } else {
                    // Non-MFA providers skip polling and emit a single UrjanetLoggedIn.
                    ObservableMap<UrjanetLoggedIn, UrjanetLoginResponse>(ObservableJust(UrjanetLoggedIn), LoggedInIdentity)
                }
            }
            .observeOn(rxJavaUtils.main)
            .subscribe(callback)
        compositeDisposable.add(callback)
    }

    // Polls the MFA endpoint every 5 seconds and emits only once the MFA check is done
    private fun buildLoginChain(credentials: ProviderCredentials, autoLogin: Boolean): ObservableFilter<UrjanetMFAResponse> {
        // The Supplier defers startMfaRequest and its "started" log until the call runs, not when
        // the chain is built.
        val deferred = ObservableDefer<UrjanetMFAResponse>(Supplier { startMfaRequest(credentials) })
        // Each time the deferred request completes, SingleTimeout delays the completion signal by
        // 5 seconds. repeatWhen then resubscribes, which runs the Supplier again for a new
        // request.
        val repeated = ObservableRepeatWhen(deferred, SingleTimeout)
        val logged = repeated.doOnNext { response: UrjanetMFAResponse ->
            loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - identification/get-urjanet-mfa")
            mfaAttemptsLeft--
        }
        // takeUntil passes on each response, including the first one for which isMfaDone is true,
        // and then completes, which ends the repeat loop.
        val untilDone = ObservableTakeUntilPredicate(logged) { response: UrjanetMFAResponse -> isMfaDone(response, autoLogin) }
        // The filter drops the responses that are not done, so downstream sees at most one item:
        // the one that stopped polling. Both predicates read the same mfaAttemptsLeft, already
        // decremented in doOnNext.
        return ObservableFilter(untilDone) { response: UrjanetMFAResponse -> isMfaDone(response, autoLogin) }
    }

    private fun startMfaRequest(credentials: ProviderCredentials): Observable<UrjanetMFAResponse> {
        loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/get-urjanet-mfa")
        // A null authToken throws inside the Supplier, and ObservableDefer delivers that exception
        // as onError to the subscriber's error handler.
        return apiService.getUrjanetMFA(AuthTokenRequest(credentials.authToken!!))
    }

    private fun handleLoginResponse(response: UrjanetLoginResponse, activity: GallazaMainActivity?) {
        // Only these three subtypes are handled; any other UrjanetLoginResponse does nothing.
        when (response) {
            is UrjanetLoggedIn -> {
                loggingUseCase.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "UrjanetLoggedIn")
                storeIdentificationSessionData.loginResponse = response
                // The Event wraps the response for observers of the urjanet login state. It is set
                // after observeOn(rxJavaUtils.main).
                routingSlice.observeUrjanetLogin().value = Event(response)
            }
            is UrjanetMFARequired -> {
                val requestId = response.method.requestId
                // The request id is saved before success is checked, so even a failed
                // UrjanetMFARequired replaces the id that isMfaDone compares against.
                userDetailsStore.saveMfaRequestId(requestId)
                if (response.method.success == true) {
                    loggingUseCase.logEvent(GallazaLoggingTypeEnum.PROVIDERLOGIN.tag, "UrjanetMFARequired")
                    storeIdentificationSessionData.loginResponse = response
                    routingSlice.observeUrjanetLogin().value = Event(response)
                } else {
                    showLoginError(activity)
                }
            }
            is UrjanetMFAError -> {
                showLoginError(activity)
            }
        }
    }

    private fun showLoginError(activity: GallazaMainActivity?) {
        if (loginRetriesLeft > 0) {
            // A null activity shows nothing. The choice between retry and no retry follows
            // loginRetriesLeft, as already decremented by loginWithStatus.
            activity?.showProviderLoginError(ProviderLoginError.LoginFailCanRetry(2131952422, 2131952421))
        } else {
            activity?.showProviderLoginError(ProviderLoginError.LoginFailCannotRetry(2131952420, 2131952419))
        }
    }

    private fun isMfaDone(response: UrjanetMFAResponse, autoLogin: Boolean): Boolean {
        return if (autoLogin) {
            when {
                // For auto-login, a successful response that still asks for the response-code
                // challenge keeps polling; running out of attempts also ends polling.
                response.success == true && response.challenge != MFAMethodEnum.MFA_RESPONSE_CODE_METHOD.value -> true
                mfaAttemptsLeft <= 0 -> true
                else -> false
            }
        } else {
            when {
                // With a stored request id, polling is done when a success carries a different
                // request id, or when attempts run out, since && binds before ||. Example: with
                // stored id A, a successful response with id A and 3 attempts left keeps polling.
                userDetailsStore.getMfaRequestId() != null -> (response.success == true && response.requestId != userDetailsStore.getMfaRequestId() || mfaAttemptsLeft <= 0)
                // With no stored id, any success ends polling.
                response.success == true || mfaAttemptsLeft <= 0 -> true
                else -> false
            }
        }
    }
}
