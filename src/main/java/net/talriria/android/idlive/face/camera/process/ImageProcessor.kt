package net.talriria.android.idlive.face.camera.process

import android.util.Size

/**
 * Interface for processing a captured photo, such as the result of a takePhoto call
 */
interface ImageProcessor {
    /**
     * Process image
     * @param image encoded image bytes (JPEG, or PNG for RGBA capture)
     * @param size image width and height
     * @param imageFormat format of [image], an [android.graphics.ImageFormat] or
     * [android.graphics.PixelFormat] code
     * @param rotationDegrees clockwise rotation that makes the image upright
     */
    fun process(image: ByteArray, size: Size, imageFormat: Int, rotationDegrees: Int)
}
