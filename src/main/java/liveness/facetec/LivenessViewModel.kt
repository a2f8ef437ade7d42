package liveness.facetec

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.jalvolia.sdk.JalvoLiaSDK
import events.Event
import gallaza.liveness.SessionTokenUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import liveness.LivenessFaceScanProcessor
import liveness.LivenessState
import livenessflow.LivenessResult

/**
 * Holds one activity's liveness session: the session token, the session states and errors that
 * the face-scan processor reports, and whether the screens may start a session.
 */
class LivenessViewModel : ViewModel() {

    /** The JalvoLia SDK that sessions run through. */
    val zoomSdk: JalvoLiaSDK? = JalvoLiaSDK

    val sessionResponseLiveData = MutableLiveData<LivenessState>()

    /** The same session states, under the name the enrollment handlers use. */
    val livenessState: MutableLiveData<LivenessState>
        get() = sessionResponseLiveData

    val errorLiveData = MutableLiveData<Event<JalvoLiaError>>()

    /** True once the scan is enrolled and the face step can be posted. */
    val readyLiveData = MutableLiveData<Event<Boolean>>()

    val enrollmentSucceeded: MutableLiveData<Event<Boolean>>
        get() = readyLiveData

    val tokenLiveData = MutableLiveData<Event<String?>>()

    private val statusLiveData = MutableLiveData<Event<LivenessResult>>()

    val status: LiveData<Event<LivenessResult>>
        get() = statusLiveData

    private val disposables = CompositeDisposable()

    private var settings: GallazaSettingsV2? = null
    private var dispatchers: DispatcherProvider? = null
    private var sessionTokenUseCase: SessionTokenUseCase? = null
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * Takes the session's helpers, passes the processor's states and errors on to the LiveData
     * (logged under loggingTag when fullLogging is on), then tells the screens a session may start.
     * A second call replaces the first one's subscriptions.
     */
    fun initialize(
        activity: Activity,
        livenessUISettings: GallazaLivenessUISettings?,
        settings: GallazaSettingsV2,
        fullLogging: Boolean,
        loggingTag: String,
        dispatchers: DispatcherProvider,
        livenessProcessor: LivenessFaceScanProcessor,
        sessionTokenUseCase: SessionTokenUseCase,
        loggingHandler: GallazaInternalLoggingHandlerUseCase,
    ) {
        this.settings = settings
        this.dispatchers = dispatchers
        this.sessionTokenUseCase = sessionTokenUseCase
        this.loggingHandler = loggingHandler
        disposables.clear()
        disposables.add(
            livenessProcessor.faceScanResults.observeOn(dispatchers.main).subscribe { state ->
                if (fullLogging) Log.d(loggingTag, "liveness session state: $state")
                sessionResponseLiveData.value = state
            }
        )
        disposables.add(
            livenessProcessor.jalvoLiaErrors.observeOn(dispatchers.main).subscribe { error ->
                if (fullLogging) Log.d(loggingTag, "liveness error: $error")
                errorLiveData.value = Event(error)
            }
        )
        statusLiveData.value = Event(LivenessResult.Session)
    }

    /**
     * Asks the server for a liveness session token for the current auth token; the token arrives
     * through tokenLiveData, a failure through status. Does nothing before initialize.
     */
    fun requestSessionToken() {
        val useCase = sessionTokenUseCase ?: return
        val dispatchers = dispatchers ?: return
        disposables.add(
            useCase.fetchSessionToken(settings?.authToken ?: "")
                .subscribeOn(dispatchers.io)
                .observeOn(dispatchers.main)
                .subscribe(
                    {
                        loggingHandler?.logEvent(
                            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                            "finished - liveliness/session-token/v3"
                        )
                        tokenLiveData.value = Event(it.sessionToken)
                    },
                    { statusLiveData.value = Event(LivenessResult.Error(it)) }
                )
        )
    }

    /** Starts a new session: the screens show loading and a fresh session token is requested. */
    fun startLiveness(activity: Activity) {
        statusLiveData.value = Event(LivenessResult.Started)
        requestSessionToken()
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
