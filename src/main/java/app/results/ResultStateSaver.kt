/*
 * Writes the repository's current identification result into a SavedStateHandle under a fixed key,
 * where it can be restored after process recreation.
 */
package app.results

import androidx.lifecycle.SavedStateHandle
import app.callbacks.IdentificationCallbacksRepository

class ResultStateSaver(
    private val callbacksRepository: IdentificationCallbacksRepository,
) {

    fun saveState(savedStateHandle: SavedStateHandle) {
        savedStateHandle.set(
            "IDENTIFICATION_RESULT_DATA_KEY",
            callbacksRepository.currentResult(),
        )
    }
}
