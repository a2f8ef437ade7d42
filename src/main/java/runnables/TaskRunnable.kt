/*
 * Pairs a target with a kind number so many unrelated deferred actions share one Runnable class;
 * run casts the target to the type that kind expects and acts on it. Most kinds make one call on
 * or with the target, but kind 1 re-dispatches to an executor, kind 9 focuses a view and posts a
 * follow-up, and kind 13 rethrows the target exception. A target of the wrong type fails the cast
 * with ClassCastException before its action starts.
 */
package runnables

import android.view.View
import app.dispatch2.DispatchTarget
import app.init.EmptyQueryStatement
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFd1fSDK
import com.google.firebase.installations.FirebaseInstallations
import controllers.StateController
import document.capture.SydeVioFragment
import executors.ExecutorProvider
import face.capture.FaceCameraFragment
import handles.RemovableHandle
import io.customer.messaginginapp.gist.presentation.GistModalActivity
import io.intercom.android.sdk.blocks.views.VideoPreviewView
import io.sentry.android.replay.ReplayIntegration
import androidx.work.impl.workers.ConstraintTrackingWorker
import kotlin.jvm.functions.Function1
import net.talriria.android.idlive.face.camera.detection.controller.BaseFaceDetectionCameraController
import net.talriria.android.idlive.face.iad.camera.controller.IadCameraController
import scheduling.ScheduledJob
import tasks.DispatchRunnable
import views.FocusRunnable
import workers.TaskHost

// Runs one of several deferred actions on the target, chosen by kind.
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as PendingTask
                PendingTask.execute(target)
                Unit
            }
            1 -> {
                val receiver = target as DispatchTarget
                // The work is not done inline: the target is re-wrapped as a DispatchRunnable of
                // kind 4 and handed to the executor from ExecutorProvider, which decides where and
                // when it runs.
                val executor = ExecutorProvider.getExecutor()
                executor.execute(DispatchRunnable(receiver, 4))
            }
            2 -> {
                val receiver = target as EmptyQueryStatement
                throw NullPointerException()
            }
            3 -> {
                val receiver = target as androidx.work.impl.background.systemalarm.d_2
                androidx.work.impl.background.systemalarm.d_2.c(receiver)
            }
            4 -> {
                val target = target as ConstraintTrackingWorker
                ConstraintTrackingWorker.b(target)
                Unit
            }
            5 -> {
                val target = target as com.airbnb.lottie.h_2
                com.airbnb.lottie.h_2.a(target)
                Unit
            }
            6 -> {
                // Generic arguments are erased, so this cast only checks that target is some
                // Function1; its parameter and return types go unchecked.
                val target = target as Function1<*, *>
                AFLogger.b(target)
                Unit
            }
            7 -> {
                val target = target as AFd1fSDK
                AFd1fSDK.a(target)
                Unit
            }
            8 -> {
                val target = target as ScheduledJob
                ScheduledJob.runJob(target)
                Unit
            }
            9 -> {
                val target = target as View
                // Focus is requested right away, and FocusRunnable is queued on the view's message
                // queue, so it runs in a later turn of the UI thread.
                target.requestFocus()
                target.post(FocusRunnable(target))
                Unit
            }
            10 -> {
                val target = target as RemovableHandle
                target.remove()
                Unit
            }
            11 -> {
                val target = target as StateController
                // SafeTaskRunnable also targets StateController, with its kind 8 calling
                // flushPending instead of applyPending.
                StateController.applyPending(target)
                Unit
            }
            12 -> {
                val target = target as TaskHost.Job
                TaskHost.Job.perform(target)
                Unit
            }
            13 -> {
                val receiver = target as RuntimeException
                // Rethrowing here makes the stored exception surface on whatever thread runs this
                // runnable rather than where it was created.
                throw receiver
            }
            14 -> {
                val target = target as FirebaseInstallations
                FirebaseInstallations.b(target)
                Unit
            }
            15 -> {
                val target = target as SydeVioFragment
                SydeVioFragment.maybeStartRecording(target)
                Unit
            }
            16 -> {
                val target = target as GistModalActivity
                GistModalActivity.m(target)
                Unit
            }
            17 -> {
                val target = target as VideoPreviewView
                VideoPreviewView.a(target)
                Unit
            }
            18 -> {
                val target = target as io.sentry.android.core.performance.d_2
                io.sentry.android.core.performance.d_2.a(target)
                Unit
            }
            19 -> {
                val receiver = target as ReplayIntegration
                ReplayIntegration.s(receiver)
            }
            20 -> {
                val target = target as BaseFaceDetectionCameraController
                BaseFaceDetectionCameraController.x(target)
                Unit
            }
            21 -> {
                val target = target as IadCameraController
                IadCameraController.A0(target)
                Unit
            }
            else -> {
                // Any kind not matched above, such as 22 or a negative number, lands here and
                // needs a FaceCameraFragment target.
                val target = target as FaceCameraFragment
                target.startRecording()
                Unit
            }
        }
    }
}
