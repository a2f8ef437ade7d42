/*
 * Maps session reset and end requests onto the flow controller's onCameraError and resumeSession.
 */
package identification2

import app.flow2.FlowController

class SessionResetter(private val storeIdentificationSessionData: FlowController) {

    fun resetSession() {
        storeIdentificationSessionData.onCameraError()
    }

    fun endSession() {
        storeIdentificationSessionData.resumeSession()
    }
}
