package app.flow

import base.SingleLiveEvent
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import events.Event
import identification2.StartSessionHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The main view model's session-start slice. Call init, and set startSessionUseCase, before
 * startSession; the session's request is tied to the disposable given to init.
 */
class FlowStepHandler {

    lateinit var startSessionUseCase: StartSessionHandler

    private lateinit var gallazaSettings: GallazaSettingsV2

    private lateinit var sessionDisposable: CompositeDisposable

    /** Carries whether the started session asks for a questionnaire. */
    private val sessionStarted = SingleLiveEvent<Event<Boolean>>()

    fun init(gallazaSettings: GallazaSettingsV2, sessionDisposable: CompositeDisposable) {
        this.gallazaSettings = gallazaSettings
        this.sessionDisposable = sessionDisposable
    }

    /**
     * Starts the session with the settings' auth token. The event is posted before callback runs,
     * so observers learn of the session first.
     */
    fun startSession(callback: () -> Unit) {
        startSessionUseCase.startSession(gallazaSettings.authToken, sessionDisposable) { questionnaireRequired ->
            sessionStarted.value = Event(questionnaireRequired)
            callback()
        }
    }

    fun sessionStarted(): SingleLiveEvent<Event<Boolean>> = sessionStarted
}
