/*
 * Bridges Flutter channels to a fingerprint SDK session. An "init" call builds a new session on a
 * single background thread and replaces any earlier one. A "report" call reads the session id on
 * that thread, then posts it to the main thread to reach the event listener as a success or a
 * NO_REPORT error. "logout" closes the session, and every read or replacement of the session
 * happens under lock. Events reach Dart only while onListen has stored a sink.
 */
package app.bridge2

import app.device.FingerprintSession
import sdk.SdkBuilder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.Executors

class AntifraudBizonePlugin(
    private val context: Context,
    messenger: BinaryMessenger
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    private val lock = Any()
    /**
     * One thread runs tasks in submission order, so a "report" queued after "init" sees the
     * session that init created.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * EventSink calls are made on the main thread, as Flutter requires for platform channel
     * messages.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var session: FingerprintSession? = null
    private var eventSink: EventChannel.EventSink? = null

    init {
        MethodChannel(messenger, "emcd.flutter/antifraud_method").setMethodCallHandler(this)
        EventChannel(messenger, "emcd.flutter/antifraud_events").setStreamHandler(this)
    }

    private fun initSdk(clientId: String, sessionId: String) {
        try {
            synchronized(lock) {
                // The previous session is closed before a new one is built, so at most one session
                // stays open.
                session?.close()
                session = null

                val factory = SdkBuilder(context, SdkConfig(context), SdkCallbacks())
                    .build()
                    .apiProvider
                    .fingerprintApi
                    .fingerprintSdkFactory

                // clientId fills both the mobile client id and the client id parameters of the
                // request.
                session = factory.create(FingerprintRequest(clientId, clientId, sessionId))
                session?.start()
            }
            // A listener is already attached, so push a fresh report right away
            if (eventSink != null) {
                // initSdk already runs on the executor, so this report is queued behind the
                // current task.
                executor.execute { publishSessionId() }
            }
        } catch (e: Exception) {
            // Failures are only logged, because the Dart caller already got success when the call
            // was queued.
            Log.e("AntifraudBizonePlugin", "Failed to initialize SDK: ${e.message}", e)
        }
    }

    private fun publishSessionId() {
        val sessionId = synchronized(lock) {
            session?.getSessionId()
        }
        // The id is read under lock on the worker thread, then handed to the main thread.
        mainHandler.post { sendResult(sessionId) }
    }

    /**
     * A null id becomes a NO_REPORT error event; with no listener attached, nothing is sent.
     */
    private fun sendResult(value: String?) {
        value?.let {
            eventSink?.success(it)
        } ?: run {
            eventSink?.error("NO_REPORT", "Fingerprint SDK is not initialized or returned null", null)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                val args = call.arguments as? Map<*, *>
                val clientId = args?.get("clientId") as? String
                val sessionId = args?.get("sessionId") as? String
                if (clientId != null && sessionId != null) {
                    executor.execute { initSdk(clientId, sessionId) }
                    // Success means only that the arguments were accepted, since the SDK is built
                    // later on the executor.
                    result.success(null)
                } else {
                    result.error("INVALID_ARGUMENTS", "Missing or invalid clientId/sessionId", null)
                }
            }
            "report" -> {
                executor.execute { publishSessionId() }
                result.success(null)
            }
            "logout" -> {
                synchronized(lock) {
                    session?.close()
                    session = null
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
}
