package app.gallaza.flow

import face.detection.FaceDetectionUseCase
import kotlinx.coroutines.Job

/**
 * The capture session's work that must stop while the activity is paused: face detection is
 * paused, and the internet-connection counting started for the shown screen is released (the
 * activity starts it again when the network state changes).
 */
class SessionController(private val faceDetection: () -> FaceDetectionUseCase?) {

    /** The running connection-counting job, if any. */
    var connectionCountingJob: Job? = null

    fun pause() {
        faceDetection()?.pause()
    }

    fun release() {
        connectionCountingJob?.cancel()
        connectionCountingJob = null
    }
}
