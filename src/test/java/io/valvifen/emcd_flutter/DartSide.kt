package io.valvifen.emcd_flutter

import android.content.pm.FeatureInfo
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts MainActivity through create/resume and plays the Dart side of its channels. */
class DartSide {
    init {
        // A device's package manager lists its features; Robolectric's gives null until some are added.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        listOf("android.hardware.touchscreen", "android.hardware.wifi", "android.hardware.bluetooth").forEach {
            packageManager.addSystemAvailableFeature(FeatureInfo().apply { name = it })
        }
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

    fun listen(channel: String): String {
        executor.setDartMessageHandler(channel) { message, _ -> events.add("$channel: ${describe(message)}") }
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

    companion object {
        fun describe(envelope: Any?): String = when {
            envelope == null -> "not implemented"
            (envelope as List<*>).size == 1 -> "success ${envelope[0]}"
            else -> "error ${envelope[0]}: ${envelope[1]}"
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
