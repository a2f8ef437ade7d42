package net.talriria.android.idlive.face.camera.controller

/**
 * Listener for tracking camera errors
 */
fun interface OnCameraErrorListener {

    /**
     * Camera error
     * @param error non-null error provided by implementation
     */
    fun onCameraError(error: Exception)
}
