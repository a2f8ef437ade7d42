/*
 * Bundles many unrelated deferred calls into one Runnable. The constructor stores a receiver c, an
 * argument d and a selector b, and run() casts c and d to the types that b's branch expects before
 * forwarding them. The cases share no state. The caller must pair each selector with objects of
 * the matching types, because a mismatch only shows up as a ClassCastException when run()
 * executes.
 */
package androidx.camera.core

import L.a0_2

import android.content.Context
import android.view.Surface

import androidx.fragment.app.N_2

import com.google.android.gms.tasks.TaskCompletionSource

import app.security.Q_2
import app.security.Y_2
import app.security.i0

import h9.F_2

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.sentry.android.core.AppLifecycleIntegration

import net.talriria.android.idlive.face.camera.detection.controller.BaseFaceDetectionCameraController
import net.talriria.android.idlive.face.camera.images.Jpeg

// Runs one of several merged callbacks, selected by b, on the captured values c and d.
class y_2(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val b: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b) {
            0 -> (c as m1.a_2<Any?>).accept(e_2(4, d as Surface))

            1 -> W.o_2.e(c as W.o_2, d as a0_2)

            3 -> {
                val controller: N_2 = c as androidx.fragment.app.e_2
                val operation = d as N_2.d_2
                controller.c(operation)
            }

            4 -> O2.v_2.a_2.j(c as O2.v_2.a_2, d as D2.b_2)

            // A null d reaches the Flutter side as a null success value, not as an error.
            5 -> (c as MethodChannel.Result).success(d as String?)

            6 -> {
                val target = c as j5.g_2
                val context = d as Context
                // Entries that are null, or whose c() already returns true, are skipped. Each
                // remaining entry gets a(context) before the new Y_2 below is built and appended.
                for (entry in target.a.a() as ArrayList<i0?>) {
                    if (entry != null && !entry.c()) {
                        entry.a(context)
                    }
                }
                val params = target.b
                (params.d as j5.d_2).b.javaClass
                val source = params.a
                val component = (source as Q_2).g
                params.d.javaClass
                // The new Y_2 takes source, params.c, component (the g field read from source
                // viewed as Q_2) and params.b, and is added to params.e.c.
                val created = Y_2(source, params.c, component, params.b)
                params.e.c.add(created)
            }

            7 -> h9.t_2.d(c as h9.t_2, d as F_2)

            8 -> o9.f_2.a(c as o9.f_2, d as Runnable)

            9 -> FlutterFirebaseAnalyticsPlugin.j(
                c as FlutterFirebaseAnalyticsPlugin,
                d as TaskCompletionSource<Void>
            )

            10 -> FlutterFirebaseFirestorePlugin.B(
                c as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp,
                d as GeneratedAndroidFirebaseFirestore.Result<Void>
            )

            11 -> FlutterFirebaseMessagingPlugin.g(c as Map<String, Any>, d as TaskCompletionSource<Void>)

            12 -> AppLifecycleIntegration.a(c as AppLifecycleIntegration, d as zf.D_2)

            13 -> BaseFaceDetectionCameraController.F(c as BaseFaceDetectionCameraController, d as Exception)

            else -> BaseFaceDetectionCameraController.s(c as BaseFaceDetectionCameraController, d as Jpeg)
        }
    }
}
