package net.talriria.android.idlive.face.camera.view

import android.content.Context
import android.view.View

/**
 * Holds the view that shows the camera preview; camera controllers expect it to be a
 * [androidx.camera.view.PreviewView].
 */
class CameraPreviewContainer(val previewView: View) {
    /**
     * Context of the preview view
     */
    val context: Context
        get() = previewView.context
}
