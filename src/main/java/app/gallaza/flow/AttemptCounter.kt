package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import base.SingleLiveEvent
import events.Event

class AttemptCounter {
    private var documentAttempts = 0
    private var faceAttempts = 0
    val errorMessage = MutableLiveData<Event<String>>()

    /** Set by the main view model as the flow starts and ends. */
    var flowStarted = false
    var flowFinished = false

    private val smartEnginesPath = SingleLiveEvent<Event<String>>()

    fun isFlowStarted(): Boolean = flowStarted

    fun isFlowFinished(): Boolean = flowFinished

    /** Path of the Smart Engines bundle once it is loaded. */
    fun smartEnginesPath(): SingleLiveEvent<Event<String>> = smartEnginesPath

    /**
     * Allows five attempts: the sixth call returns false and resets the count. Example: calls 1–5
     * succeed, call 6 fails, call 7 succeeds.
     */
    fun tryFaceAttempt(): Boolean {
        faceAttempts++
        return (faceAttempts < 6).also { ok ->
            if (!ok) faceAttempts = 0
        }
    }

    fun tryDocumentAttempt(): Boolean {
        documentAttempts++
        return (documentAttempts < 6).also { ok ->
            if (!ok) documentAttempts = 0
        }
    }

    /** Starts counting face and document attempts from zero again. */
    fun resetFlow() {
        documentAttempts = 0
        faceAttempts = 0
    }
}
