package liveness

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Whether a JalvoLia liveness session is on screen; sessionFinished emits each time one ends,
 * whether it was completed or cancelled.
 */
class JalvoLiaSessionState {

    var isSessionRunning: Boolean = false
        private set

    val sessionFinished: PublishSubject<Boolean> = PublishSubject.create()

    fun setSessionRunning(running: Boolean) {
        isSessionRunning = running
    }
}
