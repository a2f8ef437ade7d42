package net.talriria.android.idlive.face.camera.controller

/**
 * Camera opened state listener
 */
fun interface OnCameraOpenedListener {

    /**
     * Camera opened.
     */
    fun onCameraOpened()
}
