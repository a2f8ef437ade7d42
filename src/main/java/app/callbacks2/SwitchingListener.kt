/*
 * Implements fourteen callback interfaces on one class, so a single object can act as a task
 * listener, a message-channel handler or reply, an OkHttp EventListener factory or a camera-error
 * listener. Each callback casts the stored target to the type its interface needs and passes the
 * call to a static helper or method of that type. Only four callbacks read kind (c, invoke,
 * onMessage and reply), and each uses its own code range, for example 10 to 21 for messages and 20
 * or 23 for replies. The caller must therefore give a kind that fits the interface through which
 * this object will actually be called.
 */
package app.callbacks2

import K.e_2
import K.g_2
import androidx.credentials.playservices.HiddenActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import dev.fluttercommunity.workmanager.BackgroundWorker
import face.capture.FaceCameraFragment2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.intercom.android.sdk.activities.IntercomSheetActivity
import net.talriria.android.idlive.face.camera.controller.OnCameraErrorListener
import okhttp3.Call
import okhttp3.EventListener

// Forwards each callback interface to the target selected by [kind].
class SwitchingListener(
    val target: Any,
    val kind: Int,
) : O0.b_2.c_2<Any?>,
    OnFailureListener,
    z2.m_2.a_2,
    M2.i.h_2.a_2<Any?>,
    OnSuccessListener<Any?>,
    u6.b_2.a_2<Any?>,
    t7.o_2.a_2<Any?>,
    G9.j,
    OnCompleteListener<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>,
    n.b_2<Any?>,
    EventListener.Factory,
    OnCameraErrorListener {

    /**
     * The same target is returned for every call, so all calls share one EventListener instance
     * instead of each getting a new one.
     */
    override fun create(call: Call): EventListener = target as EventListener

    override fun b(o: Any?) {
        // The value delivered through n.b_2 must be an n.a_2, and it is passed on together with
        // the activity held in target.
        IntercomSheetActivity.l(target as IntercomSheetActivity, o as n.a_2)
    }

    /**
     * Kind 0 queues an e_2 task built from the g_2 target and the completer on that target's
     * executor d, then returns the label at once. Any other kind passes the completer to
     * BackgroundWorker.c and returns null.
     */
    override fun c(completer: O0.b_2.a_2<Any?>): Any? = when (kind) {
        0 -> {
            val control = target as g_2
            // The task is only queued here, so whatever it does with the completer happens after c
            // has already returned its label.
            control.d.execute(e_2(control, completer, 0))
            "addCaptureRequestOptions"
        }
        else -> {
            BackgroundWorker.c(target as BackgroundWorker, completer)
            null
        }
    }

    /**
     * The target is inserted as the third argument of M2.i.m, and the list it produces is returned
     * unchanged.
     */
    override fun d(
        index: Int,
        group: w2.D_2,
        supports: IntArray,
    ): List<Any?> = M2.i.m(index, group, target as M2.i.d_2, supports)

    /**
     * This never returns normally, because it always throws an E9.q_2 built from the target. In
     * this role the target must be a String.
     */
    override fun e(): Any? = throw E9.q_2(target as String)

    override fun execute(): Any? = (target as t6.d_2).P()

    override fun invoke(o: Any?) {
        when (kind) {
            2 -> (o as E2.b_2).javaClass
            else -> (o as y6.b_2).javaClass
        }
    }

    override fun onCameraError(error: Exception) {
        (target as FaceCameraFragment2).onError(error)
    }

    /**
     * Here the target is a result holder from the auth plugin, not a user object, and it is handed
     * to FlutterFirebaseAuthUser.x together with the finished task.
     */
    override fun onComplete(task: Task<Any?>) {
        FlutterFirebaseAuthUser.x(target as GeneratedAndroidFirebaseAuth.Result<*>, task)
    }

    override fun onFailure(error: Exception) {
        HiddenActivity.b(target as HiddenActivity, error)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Kinds 10 to 19 and kind 21 each send the message and its reply to one generated host API
        // handler. Every other value, 20 included, falls through to WebSettingsHostApi.o, so a
        // mismatched kind either fails the cast there or sends the message to the settings
        // handler.
        when (kind) {
            10 -> GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.h(
                target as GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi,
                message,
                reply,
            )
            11 -> GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi.e(
                target as GeneratedAndroidFirebaseAuth.MultiFactoResolverHostApi,
                message,
                reply,
            )
            12 -> GeneratedAndroidFirebaseCore.FirebaseAppHostApi.a(
                target as GeneratedAndroidFirebaseCore.FirebaseAppHostApi,
                message,
                reply,
            )
            13 -> Messages.GoogleSignInApi.e(target as Messages.GoogleSignInApi, message, reply)
            14 -> io.flutter.plugins.pathprovider.Messages.PathProviderApi.c(
                target as io.flutter.plugins.pathprovider.Messages.PathProviderApi,
                message,
                reply,
            )
            15 -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.g(
                target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi,
                message,
                reply,
            )
            16 -> SharedPreferencesAsyncApi.Companion.k(target as SharedPreferencesAsyncApi, message, reply)
            17 -> io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi.h(
                target as io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi,
                message,
                reply,
            )
            18 -> GeneratedAndroidWebView.CustomViewCallbackHostApi.a(
                target as GeneratedAndroidWebView.CustomViewCallbackHostApi,
                message,
                reply,
            )
            19 -> GeneratedAndroidWebView.HttpAuthHandlerHostApi.b(
                target as GeneratedAndroidWebView.HttpAuthHandlerHostApi,
                message,
                reply,
            )
            21 -> GeneratedAndroidWebView.WebChromeClientHostApi.d(
                target as GeneratedAndroidWebView.WebChromeClientHostApi,
                message,
                reply,
            )
            else -> GeneratedAndroidWebView.WebSettingsHostApi.o(
                target as GeneratedAndroidWebView.WebSettingsHostApi,
                message,
                reply,
            )
        }
    }

    /**
     * The success result is treated as a nullable Boolean, so a task with any other result type
     * throws ClassCastException here.
     */
    override fun onSuccess(o: Any?) {
        (target as C5.f_2.k_2).success(o as Boolean?)
    }

    override fun reply(o: Any?) {
        // Kind 20 selects the WebChromeClient reply helper and kind 23 the WebViewClient one;
        // every other value goes to WebViewFlutterApi.b.
        when (kind) {
            20 -> GeneratedAndroidWebView.WebChromeClientFlutterApi.d(
                target as GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply<*>,
                o,
            )
            23 -> GeneratedAndroidWebView.WebViewClientFlutterApi.i(
                target as GeneratedAndroidWebView.WebViewClientFlutterApi.Reply<*>,
                o,
            )
            else -> GeneratedAndroidWebView.WebViewFlutterApi.b(
                target as GeneratedAndroidWebView.WebViewFlutterApi.Reply<*>,
                o,
            )
        }
    }
}
