/*
 * Routes camera frames through either the FrameProcessor entry (process) or the ImageAnalysis
 * entry (analyze); processEnabled picks which one works, and the other closes each frame at once.
 * With nothing armed, a frame goes to the face fragment's analysis when forwardFrames is set and
 * is closed otherwise. armCallback makes the next frame a bitmap handed to the capture callback.
 * armSave makes the next frame a scaled, rotated JPEG stored through the owner fragment's capture
 * view model.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.cropping.CaptureViewModel
import androidx.fragment.app.Fragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import face.capture.FaceCameraFragment
import face.capture.FaceCaptureCallback
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import net.talriria.android.idlive.face.camera.process.FrameProcessor

class PhotoFrameProcessor(
    private val listener: Listener,
    private val forwardFrames: Boolean?,
    private val processEnabled: Boolean?,
    private val logger: GallazaInternalLoggingHandlerUseCase?
) : FrameProcessor, ImageAnalysis.Analyzer {
    private var callback: Callback? = null
    private val capturePending = AtomicBoolean(false)
    private val savePending = AtomicBoolean(false)
    private var owner: Owner? = null

    interface Listener

    interface Callback

    /** Whoever arms a save: its face camera fragment's capture view model stores the frame. */
    interface Owner {
        val fragment: Fragment
    }

    fun armCallback(assetProvider: FaceCaptureCallback) {
        callback = assetProvider
        // Arming a capture cancels any earlier pending save, but a later armSave call can still
        // add one.
        savePending.set(false)
        capturePending.set(true)
    }

    fun armSave(owner: Owner) {
        this.owner = owner
        savePending.set(true)
    }

    override fun process(imageProxy: ImageProxy) {
        if (processEnabled!!) {
            processFrame(imageProxy)
        } else {
            imageProxy.close()
        }
    }

    override fun analyze(imageProxy: ImageProxy) {
        // This is the reverse of process, so only one entry point handles frames. A null
        // processEnabled throws here.
        if (processEnabled!!) {
            imageProxy.close()
        } else {
            processFrame(imageProxy)
        }
    }

    private fun processFrame(imageProxy: ImageProxy) {
        // The two atomic flags can be set from other threads, so they are only read here, and a
        // pending flag is cleared just before its work runs.
        if (!savePending.get() && !capturePending.get()) {
            if (forwardFrames!!) {
                (listener as FaceCameraFragment).bindFaceAnalysis(imageProxy)
            } else {
                imageProxy.close()
            }
            return
        }

        if (capturePending.get()) {
            // Without a callback the frame is left open and the capture stays pending
            val targetCallback = callback ?: return
            capturePending.set(false)
            callback = null
            val rotationDegrees: Int = imageProxy.imageInfo.rotationDegrees
            logger?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "picture: " + imageProxy.width + ", " + imageProxy.height,
                null
            )
            val bitmap: Bitmap = imageProxy.toBitmap()
            (targetCallback as FaceCaptureCallback).onCaptured(bitmap, rotationDegrees)
        }

        // If armSave came after armCallback, the same frame first serves the capture and then the
        // save.
        if (savePending.get()) {
            savePending.set(false)
            val bitmap: Bitmap = imageProxy.toBitmap()
            val rotationDegrees: Int = imageProxy.imageInfo.rotationDegrees

            val targetWidth = 640f
            val targetHeight = 480f
            val stream = ByteArrayOutputStream()
            val matrix = Matrix()
            val rectSrc = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            val rectDest = RectF(0f, 0f, targetWidth, targetHeight)
            // This scales to fit inside 640x480 and keeps the aspect ratio, so a 1920x1080 frame
            // maps to 640x360.
            matrix.setRectToRect(rectSrc, rectDest, Matrix.ScaleToFit.CENTER)
            // The rotation comes after scaling, so with 90 degrees that 640x360 result is built as
            // a 360x640 bitmap.
            matrix.postRotate(rotationDegrees.toFloat())

            var newBitmap: Bitmap? = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
            // JPEG quality 20 of 100 keeps the stored byte array small.
            newBitmap!!.compress(Bitmap.CompressFormat.JPEG, 20, stream)
            val byteArray = stream.toByteArray()
            imageProxy.imageInfo.rotationDegrees
            val frag = (owner!!.fragment) as FaceCameraFragment
            val viewModel: CaptureViewModel = FaceCameraFragment.getCameraHelper(frag)
            viewModel.saveBitmap(byteArray)
        }
        // The frame is closed once here, whether the capture, the save or both ran.
        imageProxy.close()
    }
}
