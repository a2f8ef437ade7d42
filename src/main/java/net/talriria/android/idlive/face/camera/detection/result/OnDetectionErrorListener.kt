package net.talriria.android.idlive.face.camera.detection.result

/**
 * Listener for tracking face detection errors
 */
fun interface OnDetectionErrorListener {

    /**
     * Face detection error
     * @param error non-null error thrown by the face detector
     */
    fun onDetectionError(error: Exception)
}
