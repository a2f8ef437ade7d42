package io.valvifen.emcd_flutter

import android.content.Intent
import android.content.pm.FeatureInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.camera.CameraInstance
import com.journeyapps.barcodescanner.camera.CameraManager
import di.SdkContainer
import io.customer.messagingpush.NotificationClickReceiverActivity
import io.flutter.plugin.common.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** Starts MainActivity through create/resume and plays the Dart side of its channels. */
class DartSide {
    init {
        // A device's package manager lists its features; Robolectric's gives null until some are added.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        listOf("android.hardware.touchscreen", "android.hardware.wifi", "android.hardware.bluetooth").forEach {
            packageManager.addSystemAvailableFeature(FeatureInfo().apply { name = it })
        }
        // and its back camera, which Robolectric's camera plays
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()
    private val executor get() = activity.flutterEngine.dartExecutor
    /** Every event that arrived on a listened channel, as "channel: event". */
    val events = mutableListOf<String>()

    /** Sends a method call as Dart would; the reply is Flutter's envelope, shown as text. */
    fun call(channel: String, method: String, arguments: Any? = null): String {
        var answer = "no reply"
        executor.handleMessageFromDart(channel, MethodCall(method, arguments)) { answer = describe(it) }
        settle()
        return answer
    }

    /** Sends a message on a basic message channel as Dart would; the reply is shown as text. */
    fun send(channel: String, message: Any?): String {
        var answer = "no reply"
        executor.handleMessageFromDart(channel, message) { answer = describe(it) }
        settle()
        return answer
    }

    fun listen(channel: String): String {
        executor.setDartMessageHandler(channel) { message, _ ->
            // an event channel sends envelopes, a method channel calls
            events.add("$channel: " + if (message is MethodCall) "${message.method} ${show(message.arguments)}" else describe(message))
        }
        return call(channel, "listen")
    }

    /** Lets the background work finish and runs what it posted to the main thread. */
    fun settle() {
        repeat(10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Waits (5 s at most) for the events that background work sends. */
    fun awaitEvents(count: Int): List<String> {
        repeat(200) {
            if (events.size >= count) return events
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return events
    }

    /**
     * The scanner's camera runs on Robolectric's camera: its surface comes as a renderer would give
     * it, then the picture, scaled into the preview size, is the frame the camera delivers (NV21).
     */
    fun camera(file: String): String {
        fun <T> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }
        val preview = find(activity.window.decorView, BarcodeView::class.java) ?: return "no scanner view"
        if (!preview.isPreviewActive) {
            val surface = find(preview, TextureView::class.java)!!
            val texture = SurfaceTexture(false)
            surface.setSurfaceTexture(texture)
            surface.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, surface.width, surface.height)
            repeat(20) { if (!preview.isPreviewActive) settle() }
        }
        val manager = CameraInstance::class.java.getDeclaredMethod("getCameraManager")
            .apply { isAccessible = true }.invoke(preview.cameraInstance) as CameraManager
        settle()
        val size = manager.camera.parameters.previewSize
        val frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val picture = File(file).inputStream().use { BitmapFactory.decodeStream(it) }
        val side = minOf(size.width, size.height) * 7 / 10
        val left = (size.width - side) / 2f
        val top = (size.height - side) / 2f
        Canvas(frame).apply { drawColor(Color.WHITE); drawBitmap(picture, null, RectF(left, top, left + side, top + side), null) }
        val nv21 = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            val c = frame.getPixel(x, y)
            nv21[y * size.width + x] = ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        shadowOf(manager.camera).invokePreviewCallback(nv21)
        settle()
        return "frame ${size.width}x${size.height} from $file (preview active: ${preview.isPreviewActive})"
    }

    /** What the push click brings: the events dispatched, then the activity started. */
    fun push(extras: JSONObject): String {
        val dispatched = mutableListOf<Any>()
        SdkContainer.instance.eventDispatcher().subscribe { dispatched.add(it) }
        val intent = Intent().putExtras(Bundle().apply { extras.keys().forEach { putString(it, extras.getString(it)) } })
        Robolectric.buildActivity(NotificationClickReceiverActivity::class.java, intent).setup()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val target = started?.let { it.component?.className ?: activity.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
        return "dispatched $dispatched; started $target ${started?.data ?: ""}".trim()
    }

    /** A picture of a QR code of the text, made with zxing's encoder. */
    fun qrcode(file: String, text: String) = File(file).outputStream().use {
        BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 300, 300).compress(Bitmap.CompressFormat.PNG, 100, it)
    }

    companion object {
        fun describe(envelope: Any?): String = when {
            envelope == null -> "not implemented"
            (envelope as List<*>).size == 1 -> "success ${envelope[0]}"
            else -> "error ${envelope[0]}: ${envelope[1]}"
        }

        /** Bytes as hex, inside maps too. */
        private fun show(value: Any?): Any? = when (value) {
            is ByteArray -> value.joinToString("") { "%02x".format(it) }
            is Map<*, *> -> value.mapValues { show(it.value) }
            else -> value
        }

        /** JSON as Dart's standard codec hands it over: maps, lists and plain values. */
        fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
