/*
 * Runs a document-recognition pipeline on CameraX frames and also serves one-shot photo and crop
 * requests from the same frames. Callers go through init, attachPreview and start, which loads the
 * engine from a file in the background. startSession then runs only once the engine is loaded and
 * the preview is attached. In analyze, frames are copied into the engine's YUV image and handed to
 * a background loop through two semaphores: frameSlots admits one frame at a time, and frameReady
 * tells the loop that latestFrame is set. Results go to the UI thread, where terminal ones stop
 * the session, are checked for corner visibility and are posted to the controller's live data. The
 * engine, settings, session and rotation live in the companion object, so every instance shares
 * them.
 */
package gallaza.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.AsyncTask
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import photo.BitmapPhoto
import app.capture.AutoCaptureImages
import app.capture.CaptureState
import app.cropping2.CroppingArea
import events.Event
import app.geometry.IntPair
import app.photo.prepareCroppedPhoto
import app.photo.scaleAndCompressJpeg
import app.recognition.RecognitionListener
import app.recognition.RecognitionOverlayView
import app.gallaza.ui.CaptureController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils.BackgroundCameraLibraryEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.smartengines.common.Image
import com.smartengines.common.YUVDimensions
import com.smartengines.common.YUVType
import com.smartengines.id.IdEngine
import com.smartengines.id.IdResult
import com.smartengines.id.IdSession
import com.smartengines.id.IdSessionSettings
import com.smartengines.id.IdTemplateDetectionResult
import document.capture.SydeVioFragment
import app.capture2.PhotoCaptureListener
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class CameraSession : ImageAnalysis.Analyzer {
    /**
     * Set by init and overwritten by start; attachPreview needs it non-null to build the overlay.
     */
    private var context: Context? = null

    /**
     * Wherever results or errors are posted, this listener is cast to CaptureController.
     */
    private var resultListener: RecognitionListener? = null

    private var overlayView: RecognitionOverlayView? = null

    /**
     * Set only when attachPreview succeeds; startSession does nothing until this and engineLoaded
     * are both true.
     */
    private var previewAttached = false

    private var cameraPreview: PreviewView? = null

    /**
     * True between startSession and stopSession; analyze only feeds the recognizer, and the loop
     * only keeps running, while it holds.
     */
    private var sessionActive = false
    /**
     * One permit: analyze takes it before copying a frame, and onProgressUpdate or the loop's
     * exception handler gives it back, so at most one frame is in flight.
     */
    private var frameSlots: Semaphore? =null
    /**
     * Starts with no permits; analyze releases one after writing latestFrame, and the loop blocks
     * on acquire until then.
     */
    private var frameReady: Semaphore? = null
    /**
     * Written on the analyzer thread and read by the loop only after it acquires frameReady.
     */
    private var latestFrame: AutoCaptureImages? = null
    private var resultCallback: ResultCallback? = null
    private var frameCallback: FrameCallback? = null

    /**
     * Receives the JPEG bytes produced by a crop request.
     */
    private var presenterHolder: ((ByteArray) -> Unit)? = null

    /**
     * One-shot listener from requestPicture, cleared once a frame has been delivered to it.
     */
    private var pendingCapture: PhotoCaptureListener? = null

    /**
     * Used by prepareCroppedPhoto together with cropRatio and cropBounds, and only when a
     * resultCallback is set.
     */
    private var cropConfig: IntPair? = null
    private var cropRatio = 0.0
    private var cropBounds: CroppingArea? = null
    /**
     * Atomic flags are set by callers and consumed in analyze on the analyzer thread.
     */
    private val captureRequested = AtomicBoolean(false)
    private val cropRequested = AtomicBoolean(false)

    private var logger: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * Drops the preview's child views, clears the overlay and nulls callbacks and crop settings;
     * sessionActive, the semaphores and the engine are untouched, so a running session still needs
     * stopSession.
     */
    fun reset() {
        if (cameraPreview != null) {
            cameraPreview!!.removeAllViews()
            cameraPreview!!.removeAllViewsInLayout()
            cameraPreview = null
        }

        if (overlayView != null) {
            overlayView!!.clear()
            overlayView!!.invalidate()
            overlayView = null
        }

        presenterHolder = null
        resultCallback = null
        frameCallback = null
        pendingCapture = null
        cropConfig = null
        cropBounds = null
    }

    fun setCropConfig(config: IntPair, ratio: Double, container: CroppingArea) {
        cropConfig = config
        cropRatio = ratio
        cropBounds = container
    }

    /**
     * Must run before attachPreview, which builds the overlay from this context.
     */
    fun init(startDocument: Context, logger: GallazaInternalLoggingHandlerUseCase) {
        context = startDocument
        this.logger = logger
    }

    /**
     * The overlay is added to the RelativeLayout, while the PreviewView is kept only for its size;
     * with no context nothing happens and previewAttached stays false.
     */
    fun attachPreview(cameraPreview: RelativeLayout, previewView: PreviewView) {
        if (context != null) {
            overlayView = RecognitionOverlayView(context!!)

            this.cameraPreview = previewView
            cameraPreview.addView(overlayView)

            previewAttached = true
        }
    }

    /**
     * Engine loading is asynchronous, so a startSession call before it finishes returns without
     * effect.
     */
    fun start(startDocument: GallazaMainActivity, resultListener: RecognitionListener, path: String) {
        this.resultListener = resultListener
        context = startDocument

        val loadEngineTask = LoadEngineTask(path)
        loadEngineTask.execute()
    }

    fun startSession(
        enabledDocumentTypes: String,
        currentMode: String,
        activationKey: String
    ) {
        // If either precondition fails, the call returns silently.
        if (engineLoaded && previewAttached) {
            try {
                sessionSettings!!.SetCurrentMode(currentMode)

                // The "*" pattern clears every enabled type, so the value passed as
                // enabledDocumentTypes becomes the only enabled document type.
                sessionSettings!!.RemoveEnabledDocumentTypes("*")
                sessionSettings!!.AddEnabledDocumentTypes(enabledDocumentTypes)

                // Options are passed as strings; a timeout of 10.0 and multithreading are set on
                // every start.
                sessionSettings!!.SetOption("common.sessionTimeout","10.0")
                sessionSettings!!.SetOption("common.enableMultiThreading","true")
                sessionSettings!!.SetOption("common.extractRawFields","false")
                sessionSettings!!.SetOption("common.extractImageFieldsInSourceResolution","false")

                // New semaphores are created for each session, so permits left over from an
                // earlier session do not carry over.
                session = engine!!.SpawnSession(sessionSettings, activationKey)
                // Both semaphores are fair, so waiting threads acquire in arrival order.
                frameSlots = Semaphore(1,true)
                frameReady = Semaphore(0,true)
                sessionActive  = true

                // Starts the background loop that waits on frameReady.
                val processFrameTask = ProcessFramesTask()
                processFrameTask.execute()
            } catch (e: Exception) {
                // Any failure during setup posts IdleState to the controller and the loop is not
                // started.
                e.toString()
                (resultListener as CaptureController).captureResultMutableLiveData.postValue(Event(CaptureState.IdleState))
            }
        }
    }

    /**
     * Each frame passes through three independent branches in order: recognition feed, pending
     * picture, then pending crop; the frame is closed at the end or on an early return.
     */
    override fun analyze(image: ImageProxy) {
        // Read once, so the crop branch at the end acts on the value seen here even if a request
        // changes the flag meanwhile.
        val doCrop = cropRequested.get()

        // With nothing pending, the frame is closed at once so CameraX can deliver the next one.
        if (!doCrop && !sessionActive && !captureRequested.get()) {
            image.close()
            return
        }

        // tryAcquire does not block, so while the loop still holds the slot this frame skips
        // recognition but can still serve capture or crop.
        if (sessionActive && frameSlots!!.tryAcquire()) {
            val planes = image.planes
            // Stored in the companion for the loop's Rotate90(imageRotation/90); for example 270
            // degrees gives 3 quarter turns.
            imageRotation = image.imageInfo.rotationDegrees

            val stepHeight = image.height
            val width = image.width
            var offset = 0

            // Pixel and row strides are passed so the engine can read rows padded beyond the image
            // width.
            val yuvDimensions = YUVDimensions(planes[0].pixelStride,planes[0].rowStride,
                planes[1].pixelStride,planes[1].rowStride,planes[2].pixelStride,
                planes[2].rowStride,width,stepHeight,YUVType.YUVTYPE_420_888)

            //Y
            val YBuffer = planes[0].buffer
            // Each plane array is sized rowStride × full height, and get copies the buffer's
            // remaining bytes starting at index 0; with rowStride 640 and height 480 the Y array
            // holds 307200 bytes.
            val YPlane = ByteArray(planes[0].rowStride * stepHeight)
            YBuffer.get(YPlane,offset,YBuffer.remaining())


            //U
            val UBuffer = planes[1].buffer
            val UPlane = ByteArray(planes[1].rowStride * stepHeight)
            UBuffer.get(UPlane,offset,UBuffer.remaining())


            //V
            val VBuffer = planes[2].buffer
            val VPlane = ByteArray(planes[2].rowStride * stepHeight)
            VBuffer.get(VPlane,offset,VBuffer.remaining())

            // The engine image and an ARGB bitmap of the same frame are both kept, so a captured
            // result carries a displayable picture.
            val frame = Image.FromYUV(YPlane,UPlane,VPlane, yuvDimensions)
            val bitmap = image.toBitmap()
            // Written only while this thread holds the slot, so the loop is not reading an earlier
            // frame at the same moment.
            latestFrame = AutoCaptureImages(frame, bitmap, image.imageInfo.rotationDegrees)
            // Wakes the loop to process latestFrame.
            frameReady!!.release()
        }

        if (captureRequested.get()) {
            // With no listener left, the request is dropped and the frame closed.
            if (pendingCapture == null) {
                captureRequested.set(false)
                image.close()
                return
            }
            // Cleared before conversion so a successful delivery consumes the request.
            captureRequested.set(false)
            val currentRotation = image.imageInfo.rotationDegrees
            logger?.logEvent(GallazaLoggingTypeEnum.CAMERALOG.tag,"picture: ${image.width}, ${image.height}", null)
            try {
                val photo = image.toBitmap()
                (pendingCapture as PhotoCaptureListener).onFrameCaptured(photo, currentRotation)
                pendingCapture = null
            }
            catch (e: Exception) {
                (pendingCapture as PhotoCaptureListener).onCaptureError(e)
                // On failure the flag is set again and pendingCapture kept, so the next frame
                // retries with the same listener and reports each error.
                captureRequested.set(true)
                image.close()
                return
            }
        }

        // The crop branch always hands JPEG bytes to presenterHolder; what else it does depends on
        // which callbacks requestCrop stored.
        if (doCrop) {
            cropRequested.set(false)
            try {
                val photo = image.toBitmap()
                val rotation = image.imageInfo.rotationDegrees
                val photoBitmap: Bitmap?
                var compressedFull: ByteArray?

                if (resultCallback != null) {
                    val fullSource = BitmapPhoto(photo, rotation)
                    val rectF = RectF(
                        cropBounds!!.startX.toFloat(), cropBounds!!.startY.toFloat(),
                        cropBounds!!.endX, cropBounds!!.endY
                    )
                    val cropped = prepareCroppedPhoto(
                        fullSource,
                        cropConfig!!,
                        rectF, cropRatio, null
                    )

                    compressedFull = scaleAndCompressJpeg(cropped, 40, 480f, 640f, 0f, BackgroundCameraLibraryEnum.CAMERAX)
                    presenterHolder!!.invoke(compressedFull!!)
                    // The full frame is rotated by rotationDegrees for the result fragment, with
                    // filtering enabled in createBitmap.
                    val matrix = Matrix()
                    matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
                    photoBitmap =
                        Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, matrix, true)
                    (resultCallback as SydeVioFragment).onBitmapReceived(photoBitmap)

                } else {
                    // Without a result callback the whole frame is compressed instead, passing the
                    // frame's rotation.
                    compressedFull = scaleAndCompressJpeg(photo, 20, 480f, 640f, rotation.toFloat(), BackgroundCameraLibraryEnum.CAMERAX)
                    presenterHolder!!.invoke(compressedFull!!)
                }

                // frameCallback receives the unrotated bitmap together with its rotation.
                if (frameCallback != null) {
                    val bitmapPhoto = BitmapPhoto(photo, rotation)
                    (frameCallback as SydeVioFragment).onPhotoCaptured(bitmapPhoto)
                }

            } catch (ignored: Exception) {
            }
        }
        image.close()
    }

    /**
     * Also cancels any pending crop; the next analyzed frame delivers the bitmap to the listener.
     */
    fun requestPicture(listener: PhotoCaptureListener) {
        pendingCapture = listener
        cropRequested.set(false)
        captureRequested.set(true)
    }

    /**
     * The flag is set last, so analyze sees the callbacks already stored once it reads it.
     */
    fun requestCrop(
        callback: (ByteArray) -> Unit,
        resultCallback: SydeVioFragment?,
        frameCallback: SydeVioFragment?
    ) {
        presenterHolder = callback
        this.resultCallback = resultCallback
        this.frameCallback = frameCallback
        cropRequested.set(true)
    }

    /**
     * sessionActive is cleared before the releases, so a loop woken on frameReady breaks instead
     * of processing again; a second call does nothing, and onProgressUpdate calls this on terminal
     * results.
     */
    fun stopSession(destroy: Boolean) {
        if (sessionActive) {
            // release both semaphores so the frame processing task can finish
            sessionActive = false
            frameSlots!!.release()
            frameReady!!.release()
            overlayView!!.clear()
            overlayView!!.invalidate()
            if (destroy) {
                (overlayView!!.parent as ViewGroup?)?.removeView(overlayView)
            }
        }
    }

    /**
     * Pausing stops a running recognition session; a new one starts with startSession.
     */
    fun setPaused(paused: Boolean) {
        if (paused) stopSession(false)
    }

    /**
     * Marker interfaces with no members; analyze casts the stored values to SydeVioFragment before
     * calling them.
     */
    interface ResultCallback

    interface FrameCallback

    /**
     * Runs until woken with sessionActive false or no preview; each turn rotates latestFrame's
     * engine image, processes it in the session and publishes the result to the UI thread.
     */
    private inner class ProcessFramesTask :
        AsyncTask<Void?, Array<CaptureState.ImageCaptured?>?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            while (true) {
                try {
                    frameReady!!.acquire()
                    if (sessionActive && cameraPreview != null) {
                        val imageCaptured = arrayOfNulls<CaptureState.ImageCaptured>(1)
                        val source = latestFrame!!.image
                        source.Rotate90(imageRotation/90)
                        val result = session!!.Process(source)
                        // Gives the overlay both the preview view's size and the processed image's
                        // size.
                        overlayView!!.setFrameSize(cameraPreview!!.width,cameraPreview!!.height,source.GetSize().width,source.GetSize().height)
                        imageCaptured[0] =
                            CaptureState.ImageCaptured(result, latestFrame!!)
                        // The slot is not released here, so the next frame waits until the UI
                        // thread has handled this result.
                        publishProgress(imageCaptured)
                    } else {
                        break
                    }
                } catch (exception: Exception) {
                    exception.message
                    // Frees the slot so analyze can send another frame, posts IdleState, and the
                    // loop keeps waiting.
                    frameSlots?.release()
                    (resultListener as CaptureController).captureResultMutableLiveData.postValue(Event(CaptureState.IdleState))
                }
            }
            return null
        }

        /**
         * Runs on the UI thread, where it draws the result and acts on terminal results.
         */
        override fun onProgressUpdate(vararg values: Array<CaptureState.ImageCaptured?>?) {
            val value = values[0]
            val imageCaptured = value!![0]
            val result = imageCaptured!!.idResult
            if (overlayView != null) {
                overlayView!!.showResult(result)
                overlayView!!.invalidate()
            }

            if (resultListener != null) {
                val viewModel = resultListener as CaptureController

                if (result.GetIsTerminal()) {
                    viewModel.cameraSession.stopSession(false)

                    // A terminal result with an empty document type counts as no document and
                    // yields IdleState.
                    if (!result.GetDocumentType().isEmpty()) {
                        // every quadrangle corner must lie within 50 px of the frame
                        var fullyVisible = true
                        val image : Image = imageCaptured.image.image
                        val idResult : IdResult = result
                        for (i in 0 until idResult.GetTemplateDetectionResultsCount()) {
                            val tdResult : IdTemplateDetectionResult = idResult.GetTemplateDetectionResult(i)
                            for (j in 0 until 4) {
                                val x = tdResult.GetQuadrangle().GetPoint(j).x
                                val y = tdResult.GetQuadrangle().GetPoint(j).y
                                // A corner may lie up to 50 px outside the image: with width 1000,
                                // x = 1040 passes (990 < 1000), x = 1051 fails (1001 is not <
                                // 1000), and x = -50 passes.
                                fullyVisible = fullyVisible and (x + 50 >= 0 && x - 50 < image.GetWidth() && y + 50 >= 0 && y - 50 < image.GetHeight())
                            }
                        }
                        if (!fullyVisible) {
                            imageCaptured.markNotFullyVisible()
                        }

                        // setValue is used because this runs on the main thread.
                        viewModel.captureResultMutableLiveData.setValue(Event(imageCaptured))
                    } else {
                        viewModel.captureResultMutableLiveData.setValue(Event(CaptureState.IdleState))
                    }
                }
            }
            // Returning the slot lets analyze hand in the next frame.
            if (frameSlots != null) {
                frameSlots!!.release()
            }
        }
    }

    /**
     * Reads the whole engine file into memory in the background, loads the engine, then tells the
     * controller whether loading worked.
     */
    private inner class LoadEngineTask internal constructor(private var path: String) :
        AsyncTask<Void?, Void?, Void?>() {
        override fun doInBackground(vararg params: Void?): Void? {
            try {
                var bytes: ByteArray? = null
                val file = File(path)
                val fis = FileInputStream(file)
                val size = file.length().toInt()
                bytes = ByteArray(size)
                val tmpBuf = ByteArray(size)
                try {
                    // A read may return fewer bytes, so the rest is read into tmpBuf and copied at
                    // offset size - remain; for example size 1000 with a first read of 600 copies
                    // the next 400 bytes at 600.
                    var read = fis.read(bytes, 0, size)
                    if (read < size) {
                        var remain = size - read
                        while (remain > 0) {
                            read = fis.read(tmpBuf, 0, remain)
                            System.arraycopy(tmpBuf, 0, bytes, size - remain, read)
                            remain -= read
                        }
                    }
                } finally {
                    // Closing in finally releases the stream even if a read throws.
                    fis.close()
                }
                loadEngine(bytes)
            } catch (e: Exception) {
                e.message
                (resultListener as CaptureController).captureResultMutableLiveData.postValue(Event(CaptureState.IdleState))
            }
            return null
        }

        /**
         * Runs on the UI thread; isEnabled is false when loading threw before engineLoaded was
         * set.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            (resultListener as CaptureController).isEnabled = engineLoaded
        }
    }

    companion object {
        /**
         * Companion fields are shared by every instance.
         */
        private var engine: IdEngine? = null
        private var sessionSettings: IdSessionSettings? = null
        private var engineLoaded = false
        private var session: IdSession? = null
        /**
         * Holds -1 until the first recognized frame sets it.
         */
        private var imageRotation = -1

        /**
         * The native library is loaded before IdEngine.Create; engineLoaded is set last, so it is
         * true only if every step succeeded.
         */
        private fun loadEngine(engineBytes: ByteArray) {
            System.loadLibrary("jniidengine")
            engine = IdEngine.Create(engineBytes, true)
            sessionSettings = engine!!.CreateSessionSettings()
            engineLoaded = true
        }
    }
}
