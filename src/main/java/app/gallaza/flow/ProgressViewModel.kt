package app.gallaza.flow

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import events.ProgressStateSource

class ProgressViewModel {

    val visibilitySource = ProgressStateSource()

    val visibility = MediatorLiveData<Boolean>()

    fun startObserving() {

        // The lambda copies each value received from the source into visibility.
        visibility.addSource(visibilitySource.getState()) {

            visibility.value = it
        }
    }

    /** True while the app is in the background. */
    fun appInBackground(): MutableLiveData<Boolean> = visibility
}
