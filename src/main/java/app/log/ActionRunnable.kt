/*
 * A Runnable that packs one of many deferred calls into two untyped slots, low and high, chosen by
 * an integer kind. run casts both slots to the types that kind expects and forwards them to one
 * target. The creator must pair each kind with matching objects, or run throws ClassCastException.
 * Kinds 0 to 15 have fixed targets, and every other value falls through to the session-timeout
 * dialog.
 */
package app.log

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore

import app.analytics.DeferredAction
import app.authentication.AuthSession
import app.codec.CodecStats
import androidx.core.content.ContextCompat
import app.detection.DetectorFactory
import app.firestore.SnapshotRelay
import app.media.StateHolder
import app.render.SurfaceHost
import app.security.InfoCallback
import app.security.InfoLoader
import app.security.PeriodicJobTask
import app.session.SessionController
import app.strings.StringCipher
import app.tasks.TaskRunner
import app.gallaza.ui.AngleDetectionView
import app.gallaza.ui.DialogDismissListener
import app.video.VideoEvents

import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin

public class ActionRunnable : Runnable {

    /**
     * Selects the branch in run; any value outside 0..15 reaches the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its expected type depends on kind; high follows the same rule.
     */
    @JvmField
    final val low: Any?

    @JvmField
    final val high: Any?

    public constructor(low: Any?, high: Any?, kind: Int) {
        this.kind = kind
        this.low = low
        this.high = high
    }

    public override fun run() {
        // In the else branch high may be null, because it is cast to a nullable FragmentActivity.
        when (this.kind) {
            0 -> (low as androidx.camera.core.v_2.c_2).a(high as androidx.camera.core.C_2)
            1 -> {
                val callback = low as androidx.camera.core.C_2.e_2
                val request = high as androidx.camera.core.C_2.d_2
                callback.a(request)
            }
            2 -> androidx.constraintlayout.motion.widget.p_2.a(low as androidx.constraintlayout.motion.widget.p_2,
                high as Array<View>)
            3 -> {
                // The snapshot is taken when run executes, not at construction, and then handed to
                // the listener in high.
                val holder = low as StateHolder
                (high as StateHolder.Listener).onSnapshot(holder.snapshot())
            }
            4 -> SurfaceHost.handleSurfaceTexture(low as SurfaceHost, high as SurfaceTexture)
            // Builds a detector from the context, points its callback at the loader and starts
            // loading; the executor is shut down on every path.
            5 -> {
                val context = low as Context
                val loader = high as InfoLoader
                try {
                    val detector = DetectorFactory.create(context)
                    detector.setCallback(InfoCallback(loader))
                    loader.load(detector)
                } catch (e: Exception) {
                    // Both decoded values are discarded.
                    StringCipher.decrypt(StringCipher.hexToBytes("FF11ECFBB8C6F0809B58A27AA77EF0CC79"))
                    StringCipher.decrypt(StringCipher.hexToBytes("EE1AFBF0B7C699909116B176B537F3D7644FBB174EDB9BDDCBB95C418E32F6D1DA1AF9F7F5"))
                    // release every waiter on the latch
                    val count = loader.latch.count
                    // The range 0..count is inclusive, so countDown runs count+1 times; calls made
                    // once the latch is at zero have no effect.
                    for (l in 0L..count) {
                        loader.latch.countDown()
                    }
                } finally {
                    // This runs after success and after failure alike, so the loader's executor is
                    // shut down either way.
                    loader.executor.shutdown()
                }
            }
            6 -> {
                val task = low as PeriodicJobTask
                val name = high as String
                // Scheduling happens while holding the task's monitor, so it cannot interleave
                // with other code synchronized on the same task.
                synchronized(task) {
                    task.schedule(TaskRunner.wrap(DeferredAction(task, name, 5)))
                }
            }
            7 -> {
                // low supplies the two values and high is the controller that receives them.
                val args = low as SessionController.Arguments
                (high as SessionController).update(args.first, args.second)
            }
            8 -> VideoEvents.Dispatcher.dispatch(low as VideoEvents.Dispatcher, high as CodecStats)
            9 -> FirebaseFirestore.b(low as FirebaseFirestore, high as TaskCompletionSource<*>)
            10 -> SnapshotRelay.onCancelled(low as SnapshotRelay, high as List<*>)
            11 -> FlutterFirebaseAuthPlugin.H(low as AuthSession, high as TaskCompletionSource<*>)
            12 -> FlutterFirebaseFirestorePlugin.N(low as Boolean, high as GeneratedAndroidFirebaseFirestore.Result<*>)
            13 -> FlutterFirebaseMessagingPlugin.l(low as FlutterFirebaseMessagingPlugin, high as TaskCompletionSource<*>)
            14 -> FlutterFirebaseMessagingPlugin.s(low as Map<*, *>, high as TaskCompletionSource<*>)
            15 -> io.sentry.cache.i.s(low as io.sentry.cache.i, high as Map<*, *>)
            else -> AngleDetectionView.showSessionTimeoutDialog(low as AngleDetectionView, high as androidx.fragment.app.FragmentActivity?)
        }
    }
}
