/*
 * Turns identification errors into backend calls and a final stored error code. onError either
 * handles a throwable at once or defers it to cancelledState. handleThrowable maps the throwable
 * to a code, then takes one of two paths. It either reports the error and always fetches the
 * redirect URL afterwards, or it cancels the identification and fetches the URL only if the cancel
 * succeeds. fetchRedirectUrl updates the identification status and writes the code to the
 * ErrorStore. Every Rx chain subscribes on the io scheduler, delivers on main and is added to
 * libraryLifecycleDisposable, so disposing that container stops any chain still in flight.
 */
package app.identification2

import app.gallaza.steps.IdentificationCanceller
import app.identification.AutoIdentificationStatusUpdater
import app.identification.RedirectUrlProvider
import app.retry.retrySingle
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import identification2.AutoIdentificationUpdater
import mapping.ThrowableMapper
import models.MappedError
import storage.ErrorStore
import io.reactivex.rxjava3.subjects.BehaviorSubject

class GallazaIdentificationController(
    val settings: GallazaSettingsV2,
    private val libraryLifecycleDisposable: CompositeDisposable,
    private val errorStore: ErrorStore,
    private val redirectUseCase: RedirectUrlProvider,
    private val rxJavaUtils: DispatcherProvider,
    private val redirectionHandleUseCase: AutoIdentificationStatusUpdater,
    private val updateStatusOnErrorUseCase: AutoIdentificationUpdater,
    private val reportErrorUseCase: ErrorReportExecutor,
    private val throwableMapper: ThrowableMapper,
    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase,
    private val cancelIdentificationUseCase: IdentificationCanceller,
) {
    // When set, errors are handled only once cancelledState emits true
    var useReactiveErrors: Boolean = false

    // Starts with false
    val cancelledState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Handles an identification error.
     * - If [useReactiveErrors] is `true`, the error is handled each time [cancelledState]
     *   emits `true`; an error of the stream itself is handled instead.
     * - If `false`, the error is handled immediately.
     */
    fun onError(throwable: Throwable) {
        // Reactive mode subscribes to a BehaviorSubject, which replays its latest value, so a
        // subject that already holds true triggers handling straight away.
        if (useReactiveErrors) {
            val d =
                cancelledState
                    .subscribeOn(rxJavaUtils.io)
                    .observeOn(rxJavaUtils.main)
                    .subscribe(
                        { cancelled ->
                            if (cancelled) {
                                // This runs again on every later true emission, and each onError
                                // call adds its own subscription, so two calls followed by one
                                // true emission handle errors twice.
                                handleThrowable(throwable)
                            }
                        },
                        { t -> handleThrowable(t) },
                    )
            // The subscription lives until the lifecycle container is disposed; nothing disposes
            // it per error.
            libraryLifecycleDisposable.add(d)
        } else {
            handleThrowable(throwable)
        }
    }

    /** The same as [onError]; the main view model and the session presenter call it so. */
    fun handleError(throwable: Throwable) = onError(throwable)

    /**
     * Fetches the redirect URL, passes it to the redirection handler and stores the error code.
     */
    private fun fetchRedirectUrl(errorCode: String) {
        val d =
            redirectUseCase
                .fetchRedirectUrl()
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe(
                    { response ->
                        loggingUseCase.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - identification/get/redirect-url",
                        )
                        // The status is updated first and the errorCode is stored after it; the
                        // failure branch keeps the same order, calling markFailedIfNotApproved
                        // instead.
                        redirectionHandleUseCase.updateStatus(response)
                        errorStore.errorStore = errorCode
                    },
                    {
                        updateStatusOnErrorUseCase.markFailedIfNotApproved()
                        errorStore.errorStore = errorCode
                    },
                )

        libraryLifecycleDisposable.add(d)
    }

    /**
     * Reports the error to the backend, or cancels the identification for the token,
     * assertion and re-attempt error codes, then fetches the redirect URL with [fetchRedirectUrl].
     */
    private fun handleThrowable(throwable: Throwable) {
        // The mapped error is kept, not just the derived code, because the server-error logging
        // below needs it.
        val mapped = throwableMapper.toMappedError(throwable)
        val code = throwableMapper.errorCode(mapped)

        // Only these three exact codes skip reporting; e.g. "TOKEN_NOT_VALID" goes to the cancel
        // branch, while any other code goes to the report branch.
        val shouldReportError =
            code != "TOKEN_NOT_VALID" &&
                code != "ASSERTION_ERROR" &&
                code != "TOO_MANY_REATTEMPTS"
        if (shouldReportError) {
            // The extra error code is logged only for HTTP exceptions.
            if (throwable is HttpException) {
                // response() can be null, in which case the log reads "errorCode: null".
                loggingUseCase.logEvent(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    "errorCode: ${throwable.response()?.code()}",
                )
            }

            if (mapped is MappedError.ServerError) {
                loggingUseCase.logEvent(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    "errorBody: ${mapped.response?.message}",
                )
            }
            // This is logged for every reported error, HTTP or not; a null message prints as
            // "null".
            loggingUseCase.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "errorMessage: ${throwable.message}")

            // execute() runs while the chain is being built, before the chain is subscribed.
            val disposable =
                reportErrorUseCase.execute()
                    .subscribeOn(rxJavaUtils.io)
                    .retrySingle(false)
                    .observeOn(rxJavaUtils.main)
                    .subscribe(
                        { _ ->
                            loggingUseCase.logEvent(
                                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                                "finished - identification/error",
                            )
                            fetchRedirectUrl(code)
                        },
                        {
                            // A failed report still fetches the redirect URL, so the outcome of
                            // reporting never blocks the redirect.
                            fetchRedirectUrl(code)
                        },
                    )
            libraryLifecycleDisposable.add(disposable)
        } else {
            // These error codes cancel the identification instead of reporting the error.
            loggingUseCase.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "started - identification/cancel",
            )
            // The cancel request is authorised with the auth token from the settings passed to
            // this controller.
            val body = AuthTokenRequest(settings.authToken)

            val disposable =
                cancelIdentificationUseCase.cancelIdentification2(body)
                    .subscribeOn(rxJavaUtils.io)
                    .retrySingle(false)
                    .observeOn(rxJavaUtils.main)
                    .subscribe(
                        {
                            loggingUseCase.logEvent(
                                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                                "finished - identification/cancel",
                            )
                            fetchRedirectUrl(code)
                        },
                        {
                            // A failed cancel skips fetchRedirectUrl and goes straight to the same
                            // fallback as a failed redirect fetch: it marks the identification
                            // failed unless approved, then stores the code.
                            updateStatusOnErrorUseCase.markFailedIfNotApproved()
                            errorStore.errorStore = code
                        },
                    )
            libraryLifecycleDisposable.add(disposable)
        }
    }
}
