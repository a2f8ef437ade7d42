package app.gallaza.flow

import androidx.lifecycle.w_2
import events.ProgressStateSource

class ProgressViewModel {

    val visibilitySource = ProgressStateSource()

    val visibility = w_2<Boolean>()

    fun observeVisibility() {

        // The lambda copies each value received from the source into visibility.
        visibility.a(visibilitySource.getState()) {

            visibility.value = it
        }
    }
}
