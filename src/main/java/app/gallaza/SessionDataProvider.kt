package app.gallaza

import app.flow2.FlowController
import session.ResultFlow

class SessionDataProvider(private val storeIdentificationSessionData: FlowController) {
    /**
     * Hands back the controller's isLoading result as the session data.
     */
    fun getSessionData(): ResultFlow {
        return storeIdentificationSessionData.isLoading()
    }
}
