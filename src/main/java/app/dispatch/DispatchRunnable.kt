/*
 * Packs sixteen deferred actions into one Runnable type. Step picks the action, and data is the
 * object that action runs on, cast to the type that step expects. A data value of the wrong type
 * fails only when run, not when the runnable is built.
 */
package app.dispatch

import androidx.compose.ui.platform.AndroidComposeView
import androidx.work.impl.background.systemalarm.d_2
import app.init.EmptyOpenHelper
import com.appsflyer.AFLogger
import com.google.android.exoplayer2.source.dash.DashMediaSource
import gallaza.angle.DocumentAngleDetector
import document.capture.SydeVioFragment
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.InstanceManager
import io.sentry.android.core.L_2
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.n0
import kotlin.jvm.functions.Function1
import net.talriria.android.idlive.face.camera.detection.controller.BaseFaceDetectionCameraController
import y6.n_2

class DispatchRunnable(val data: Any?, val step: Int): Runnable {
    override fun run() {
        // Any step outside 0 to 14, negatives included, falls to the last branch.
        when (step) {
            0 -> AndroidComposeView.b(data as AndroidComposeView)
            1 -> {
                // The cast runs first, so data of the wrong type fails with ClassCastException
                // instead.
                data as EmptyOpenHelper
                // this task always fails
                throw NullPointerException()
            }
            2 -> d_2.c(data as d_2)
            3 -> AFLogger.b(data as Function1<Any, *>)
            4 -> n_2.J(data as n_2)
            5 -> DashMediaSource.D(data as DashMediaSource)
            6 -> h9.t_2.c(data as h9.t_2)
            // Answers a platform channel call as not implemented.
            7 -> (data as MethodChannel.Result).notImplemented()
            8 -> SydeVioFragment.stopRecordingSafely(data as SydeVioFragment)
            9 -> InstanceManager.a(data as InstanceManager)
            10 -> L_2.a(data as n0)
            11 -> io.sentry.android.core.performance.d_2.b(data as io.sentry.android.core.performance.d_2)
            12 -> io.sentry.android.replay.w_2.f(data as io.sentry.android.replay.w_2)
            13 -> SentryFlutterReplayRecorder.f(data as SentryFlutterReplayRecorder)
            14 -> BaseFaceDetectionCameraController.f(data as BaseFaceDetectionCameraController)
            else -> DocumentAngleDetector.markSessionTimedOut(data as DocumentAngleDetector)
        }
    }
}
