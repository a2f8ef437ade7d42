package app.gallaza.flow

import androidx.lifecycle.MutableLiveData
import events.Event

class AttemptCounter {
    private var documentAttempts = 0
    private var faceAttempts = 0
    val errorMessage = MutableLiveData<Event<String>>()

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
}
