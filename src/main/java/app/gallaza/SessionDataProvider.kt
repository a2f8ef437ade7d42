/*
 * Exposes the flow controller's loading BehaviorSubject, which replays its latest Boolean to new
 * subscribers.
 */
package app.gallaza

import app.flow2.FlowController
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SessionDataProvider(private val storeIdentificationSessionData: FlowController) {
    fun getSessionData(): BehaviorSubject<Boolean> {
        return storeIdentificationSessionData.isLoading()
    }
}
