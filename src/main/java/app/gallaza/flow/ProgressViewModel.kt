package app.gallaza.flow

import androidx.lifecycle.MediatorLiveData
import events.ProgressStateSource

class ProgressViewModel {

    val visibilitySource = ProgressStateSource()

    val visibility = MediatorLiveData<Boolean>()

    fun observeVisibility() {

        // The lambda copies each value received from the source into visibility.
        visibility.addSource(visibilitySource.getState()) {

            visibility.value = it
        }
    }
}
