/*
 * Binding, analysis and capture all go through one shared state on this object. ProviderShadow
 * records each bindToLifecycle as a Bound. AnalysisShadow keeps each analyzer with its executor,
 * and feed, called repeatedly from outside, pairs the two: it sends a frame only to an analysis
 * that is bound to a started owner and has no frame open. Frame.close ends that open state, so the
 * next call can send another frame. All changes to this state lock on this object, and reset must
 * run first so a run starts with no bindings or analyzers.
 */
package com.gallaza.gallazaSdk.start

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * Stands in for the device's camera under Robolectric (README: the camera stand-in), where CameraX
 * reaches no camera. ProcessCameraProvider is shadowed: it is ready at once, binding keeps the use
 * cases with their lifecycle owner and gives a camera (the back one has a flash unit, the front one
 * none). The picture of -Dcamera (a JPEG or PNG; unset, [drawn]) is handed on where CameraX hands
 * one: [feed] gives each bound ImageAnalysis's analyzer a YUV_420_888 frame of it while its owner is
 * started (one frame at a time, the next once it is closed, as STRATEGY_KEEP_ONLY_LATEST does), and
 * ImageCapture's takePicture saves it as a JPEG where the options ask, or hands it as an image.
 * Registered in src/test/resources/robolectric.properties (androidx.camera instrumented).
 */
object CameraStandIn {
    /**
     * The state LiveData is shared by the camera that bindToLifecycle returns and by fail(), so a
     * posted error reaches whatever observes getCameraState.
     */
    private class Bound(val owner: LifecycleOwner, val lensFacing: Int, val useCases: List<UseCase>, val state: MutableLiveData<CameraState>)

    /**
     * One entry per bindToLifecycle call; binding the same owner twice adds a second entry, and
     * unbinding shrinks an entry's use cases without removing the entry.
     */
    private val bound = mutableListOf<Bound>()
    /**
     * Keyed by the ImageAnalysis itself, so a second setAnalyzer replaces the first; registration
     * does not depend on binding, and an analysis registered early starts getting frames once it
     * is bound.
     */
    private val analyzers = mutableMapOf<ImageAnalysis, Pair<Executor, ImageAnalysis.Analyzer>>()
    /**
     * An analysis whose frame was never closed stays here, and feed skips it from then on.
     */
    private val inFlight = mutableSetOf<ImageAnalysis>()

    /** The picture the camera sees: -Dcamera, or [drawn]; a `camera FILE` step changes it. */
    var picture: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** A new run: no camera bound, and the camera sees -Dcamera (or [drawn]). */
    fun reset() = synchronized(this) {
        bound.clear()
        analyzers.clear()
        inFlight.clear()
        /**
         * BitmapFactory.decodeFile returns null for a file it cannot decode, and that case also
         * falls back to the drawn picture.
         */
        picture = System.getProperty("camera")?.let { BitmapFactory.decodeFile(it) } ?: drawn()
    }

    /** A plain picture of a card lying on a table: a light card with a photo square and text lines. */
    fun drawn(): Bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        val paint = Paint()
        canvas.drawColor(Color.rgb(90, 70, 50))
        // The card spans 960x600 inside the 1280x960 picture, with a 240x300 photo square on its
        // left.
        canvas.drawRect(160f, 200f, 1120f, 800f, paint.apply { color = Color.rgb(235, 235, 225) })
        canvas.drawRect(200f, 280f, 440f, 580f, paint.apply { color = Color.rgb(150, 120, 110) })
        paint.color = Color.rgb(30, 30, 60)
        // Five bars, each 25 px tall and 60 px apart, each 70 px shorter than the one above: the
        // first runs from x 500 to 1060, the fifth from 500 to 780 at y 540 to 565.
        for (i in 0 until 5) canvas.drawRect(500f, 300f + i * 60, 1060f - i * 70, 325f + i * 60, paint)
    }

    /** The bound cameras fail as a camera device does (a `camera-error` step): CameraX reports a fatal error in their state. */
    fun fail() = synchronized(this) {
        // postValue delivers only after the main looper runs, and only entries still in [bound]
        // get it, so nothing is posted after unbindAll.
        bound.forEach { it.state.postValue(CameraState.create(CameraState.Type.CLOSING, CameraState.StateError.create(CameraState.ERROR_CAMERA_FATAL_ERROR))) }
    }

    /** Hands each started analyzer that has no frame open the next frame. */
    fun feed() {
        // The candidates are copied under the lock and dispatched outside it, so an analyzer
        // running on a direct executor can call back into this object without iterating a map that
        // is being changed.
        val running = synchronized(this) {
            analyzers.filter { (analysis, _) ->
                analysis !in inFlight && bound.any { b -> analysis in b.useCases && b.owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
            }
        }
        for ((analysis, pair) in running) {
            // The analysis is marked before execute: with a direct executor the analyzer may close
            // the frame during execute, and marking afterwards would leave it stuck in flight.
            synchronized(this) { inFlight.add(analysis) }
            // Each frame is made from [picture] as it is at this call, so a changed picture shows
            // in the next frame.
            pair.first.execute { pair.second.analyze(Frame(picture, ImageFormat.YUV_420_888) { synchronized(this) { inFlight.remove(analysis) } }) }
        }
    }

    /**
     * True while any entry still lists the use case; unbind removes it from the lists, unbindAll
     * removes the entries.
     */
    private fun bound(useCase: UseCase) = synchronized(this) { bound.any { useCase in it.useCases } }

    /**
     * Encodes the current [picture] at quality 95.
     */
    private fun jpeg(): ByteArray = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()

    /** A camera with [lensFacing]: only what the code asks is answered, the rest is the type's default. */
    private fun camera(lensFacing: Int, state: MutableLiveData<CameraState>): Camera {
        val torch = MutableLiveData(0)
        // enableTorch(true) sets the torch state to 1 and any other argument sets it to 0; every
        // call on the control is answered with an already completed future.
        val control = proxy(CameraControl::class.java) { name, args ->
            if (name == "enableTorch") torch.postValue(if (args?.get(0) == true) 1 else 0)
            Futures.immediateFuture(null)
        }
        val info = proxy(CameraInfo::class.java) { name, _ ->
            when (name) {
                "hasFlashUnit" -> lensFacing == CameraSelector.LENS_FACING_BACK
                "getTorchState" -> torch
                "getCameraState" -> state
                "getLensFacing" -> lensFacing
                "getSensorRotationDegrees" -> 0
                "getImplementationType" -> CameraInfo.IMPLEMENTATION_TYPE_FAKE
                else -> null
            }
        }
        return proxy(Camera::class.java) { name, _ -> if (name == "getCameraControl") control else if (name == "getCameraInfo") info else null }
    }

    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            answer(method.name, args) ?: when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                Long::class.javaPrimitiveType -> 0L
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        })

    /** A frame of [bitmap] in [format] (YUV_420_888 planes, or one JPEG plane); [onClose] runs once it is closed. */
    class Frame(private val bitmap: Bitmap, private val format: Int, private val onClose: () -> Unit) : ImageProxy {
        // Starts as the full frame; setCropRect(null) resets it to the full frame.
        private var crop = Rect(0, 0, bitmap.width, bitmap.height)
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            // Read anew on each call, so two reads of the same frame can differ.
            override fun getTimestamp() = System.nanoTime()
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        // Built on the first getPlanes or getImage call and then kept, so later calls share the
        // same buffers.
        private val planeProxies: Array<ImageProxy.PlaneProxy> by lazy {
            if (format == ImageFormat.JPEG) {
                val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
                // A JPEG frame is one plane holding the compressed bytes, with both strides 0.
                arrayOf(plane(bytes, 0, 0))
            } else {
                val w = bitmap.width
                val h = bitmap.height
                val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
                val y = ByteArray(w * h)
                val u = ByteArray((w / 2) * (h / 2))
                // For 1280x960 the Y plane has 1,228,800 bytes and U and V 307,200 each; a 5x3
                // picture gives U and V 2x1 = 2 entries.
                val v = ByteArray(u.size)
                for (row in 0 until h) for (col in 0 until w) {
                    val p = pixels[row * w + col]
                    val r = Color.red(p)
                    val g = Color.green(p)
                    val b = Color.blue(p)
                    // Kotlin's infix shr binds looser than +, so the whole sum plus 128 is
                    // shifted: white gives (220*255+128) shr 8 = 219, plus 16 = 235; black gives
                    // 16.
                    y[row * w + col] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).toByte()
                    // Chroma is taken from the top-left pixel of each 2x2 block, without
                    // averaging; with an odd width or height the last column or row adds no
                    // chroma.
                    if (row % 2 == 0 && col % 2 == 0 && row / 2 < h / 2 && col / 2 < w / 2) {
                        u[(row / 2) * (w / 2) + col / 2] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).toByte()
                        // For any gray, r = g = b, the coefficients cancel, so U and V are both
                        // 128.
                        v[(row / 2) * (w / 2) + col / 2] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).toByte()
                    }
                }
                // Three separate planes with pixel stride 1 and row stride equal to their width,
                // not interleaved.
                arrayOf(plane(y, w, 1), plane(u, w / 2, 1), plane(v, w / 2, 1))
            }
        }

        private fun plane(bytes: ByteArray, rowStride: Int, pixelStride: Int) = object : ImageProxy.PlaneProxy {
            private val buffer = ByteBuffer.wrap(bytes)
            override fun getRowStride() = rowStride
            override fun getPixelStride() = pixelStride
            override fun getBuffer(): ByteBuffer = buffer
        }

        // Runs the callback on every call; for analysis frames this frees the analysis, and a
        // second close only removes it from the set again.
        override fun close() = onClose()
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, bitmap.width, bitmap.height) }
        override fun getFormat() = format
        override fun getHeight() = bitmap.height
        override fun getWidth() = bitmap.width
        override fun getPlanes() = planeProxies
        override fun getImageInfo() = info
        /** The frame as a media image (its planes), as CameraX hands one to analyzers. */
        override fun getImage(): Image = object : Image() {
            override fun getFormat(): Int = this@Frame.format
            override fun getWidth(): Int = bitmap.width
            override fun getHeight(): Int = bitmap.height
            override fun getTimestamp(): Long = info.timestamp
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = planeProxies.map { p ->
                object : Plane() {
                    override fun getRowStride(): Int = p.rowStride
                    override fun getPixelStride(): Int = p.pixelStride
                    override fun getBuffer(): ByteBuffer = p.buffer
                }
            }.toTypedArray()
            override fun close(): Unit = this@Frame.close()
        }

        /** The picture the frame was made from (CameraX would convert the planes back to it). */
        override fun toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
    }

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
    class ProviderCompanionShadow {
        @Implementation
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(provider)

        private companion object {
            val provider: ProcessCameraProvider by lazy {
                val impl = Class.forName("androidx.camera.lifecycle.LifecycleCameraProviderImpl")
                // Made once, on the first getInstance, by reflection around a new
                // LifecycleCameraProviderImpl; ProviderShadow then answers its bind and unbind
                // calls.
                ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java, ReflectionHelpers.ClassParameter.from(impl, ReflectionHelpers.callConstructor(impl)))
            }
        }
    }

    @Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
    class ProviderShadow {
        @Implementation
        fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, useCases: Array<UseCase>): Camera {
            // A selector without lens facing counts as the back camera, the one that reports a
            // flash unit.
            val facing = selector.lensFacing ?: CameraSelector.LENS_FACING_BACK
            val state = MutableLiveData(CameraState.create(CameraState.Type.OPEN))
            // Locks CameraStandIn, the same monitor that synchronized(this) uses inside the
            // object.
            synchronized(CameraStandIn) { bound.add(Bound(owner, facing, useCases.toList(), state)) }
            return camera(facing, state)
        }

        @Implementation
        fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, group: UseCaseGroup): Camera =
            bindToLifecycle(owner, selector, group.useCases.toTypedArray())

        @Implementation
        fun unbind(useCases: Array<UseCase>) = synchronized(CameraStandIn) { bound.replaceAll { b -> Bound(b.owner, b.lensFacing, b.useCases - useCases.toSet(), b.state) } }

        @Implementation
        fun unbindAll() = synchronized(CameraStandIn) { bound.clear() }

        @Implementation
        fun isBound(useCase: UseCase) = bound(useCase)

        @Implementation
        fun hasCamera(selector: CameraSelector) = true
    }

    /** The device's JPEG encoder for NV21 frames (native code): the frame turned to RGB and compressed as a bitmap. */
    @Implements(YuvImage::class)
    class YuvShadow {
        @RealObject
        lateinit var image: YuvImage

        @Implementation
        fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
            // NV21 layout: w*h Y bytes, then V,U byte pairs for each 2x2 block.
            val (w, h, d) = Triple(image.width, image.height, image.yuvData)
            val pixels = IntArray(w * h) { i ->
                val vu = w * h + (i / w / 2) * w + (i % w / 2) * 2
                // Masking with 255 reads the bytes as 0 to 255, and U and V are centred on 0.
                val (y, v, u) = Triple(d[i].toInt() and 255, (d[vu].toInt() and 255) - 128, (d[vu + 1].toInt() and 255) - 128)
                // Each channel is clamped to 0 to 255; for example y = 16 with U = V = 0 gives
                // rgb(16, 16, 16).
                Color.rgb((y + 1.402 * v).toInt().coerceIn(0, 255), (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255), (y + 1.772 * u).toInt().coerceIn(0, 255))
            }
            // The result is the bitmap's compress result.
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
    }

    @Implements(value = ImageAnalysis::class, isInAndroidSdk = false)
    class AnalysisShadow {
        @RealObject
        lateinit var analysis: ImageAnalysis

        @Implementation
        fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) = synchronized(CameraStandIn) { analyzers[analysis] = executor to analyzer }

        @Implementation
        fun clearAnalyzer() = synchronized(CameraStandIn) { analyzers.remove(analysis); Unit }
    }

    @Implements(value = ImageCapture::class, isInAndroidSdk = false)
    class CaptureShadow {
        @RealObject
        lateinit var capture: ImageCapture

        @Implementation
        fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
            // An unbound capture reports ERROR_INVALID_CAMERA through the executor, and nothing is
            // written.
            if (!bound(capture)) {
                executor.execute { callback.onError(ImageCaptureException(ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera [$capture]", null)) }
                return
            }
            val bytes = jpeg()
            val uri = when {
                // A file is written first; failing that, an output stream, which gives no URI;
                // otherwise a MediaStore insert, where the non-null assertions throw if the
                // resolver, the collection or the inserted URI is missing.
                options.file != null -> Uri.fromFile(options.file!!.apply { writeBytes(bytes) })
                options.outputStream != null -> null.also { options.outputStream!!.write(bytes) }
                else -> options.contentResolver!!.insert(options.saveCollection!!, options.contentValues ?: ContentValues())!!
                    .also { uri -> options.contentResolver!!.openOutputStream(uri)!!.use { it.write(bytes) } }
            }
            // The bytes are already written when the callback runs on the executor.
            executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
        }

        @Implementation
        fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
            if (!bound(capture)) {
                executor.execute { callback.onError(ImageCaptureException(ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera [$capture]", null)) }
                return
            }
            // The close callback does nothing, since in-memory captures are not tracked as in
            // flight.
            executor.execute { callback.onCaptureSuccess(Frame(picture, ImageFormat.JPEG) {}) }
        }
    }
}
