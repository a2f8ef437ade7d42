/*
 * Runs one of eleven fixed static calls when executed, with kind choosing which one. Target and
 * argument are kept as plain objects and only cast when run is called, so the instance can be
 * created in one place and handed to any executor or handler to run later.
 */
package app.callbacks2

import K.g_2
import O2.v_2
import android.hardware.SensorEvent
import android.view.Surface
import androidx.camera.core.C_2
import com.appsflyer.internal.AFi1gSDK
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import net.talriria.android.idlive.face.iad.camera.controller.IadCameraController

class DispatchRunnable(
    val target: Any,
    val argument: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Each branch casts target and argument to the parameter types of its method, so if kind
        // does not match those objects, the ClassCastException appears when the task runs, not
        // when it is built. Any kind outside 0 to 9, negative values included, falls through to
        // IadCameraController.t0, which needs a ByteArray argument.
        when (kind) {
            0 -> g_2.a(target as g_2, argument as O0.b_2.a_2<Any?>)
            1 -> C_2.a(target as m1.a_2, argument as Surface)
            2 -> v_2.a_2.i(target as v_2.a_2, argument as D2.b_2)
            3 -> {
                (target as M3.m_2).javaClass
                argument as String
                throw NullPointerException()
            }
            4 -> AFi1gSDK.a(target as AFi1gSDK, argument as SensorEvent)
            5 -> z6.l_2.a_2.g(target as z6.l_2.a_2, argument as String)
            6 -> FlutterFirebaseAnalyticsPlugin.b(
                target as FlutterFirebaseAnalyticsPlugin,
                argument as TaskCompletionSource<Any?>,
            )
            7 -> FlutterFirebaseCorePlugin.l(
                target as FlutterFirebaseCorePlugin,
                argument as TaskCompletionSource<Any?>,
            )
            8 -> FlutterFirebaseMessagingPlugin.m(
                target as FlutterFirebaseMessagingPlugin,
                argument as TaskCompletionSource<Any?>,
            )
            9 -> io.sentry.android.ndk.b_2.s(target as io.sentry.android.ndk.b_2, argument as String)
            else -> IadCameraController.t0(target as IadCameraController, argument as ByteArray)
        }
    }
}
