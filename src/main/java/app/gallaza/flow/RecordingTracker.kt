package app.gallaza.flow

/** The steps whose frame recording has started in this document capture. */
class RecordingTracker {
    private val recordedSteps = mutableSetOf<String>()

    fun markRecording(stepName: String) {
        recordedSteps.add(stepName)
    }

    fun isRecorded(stepName: String): Boolean = stepName in recordedSteps
}
