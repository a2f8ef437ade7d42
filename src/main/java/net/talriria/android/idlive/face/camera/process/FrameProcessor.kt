package net.talriria.android.idlive.face.camera.process

import androidx.camera.core.ImageProxy

/**
 * Interface for processing camera frames; the processor closes each frame it is given.
 */
interface FrameProcessor {
    /**
     * Process camera frame
     */
    fun process(imageProxy: ImageProxy)
}
