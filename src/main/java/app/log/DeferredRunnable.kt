/*
 * A Runnable with three untyped slots and a kind; each kind casts the slots and makes one call.
 * Kind 2 lets another thread compute a value and wait for it: the block's result is stored in the
 * holder before the latch is counted down, so a waiter released by the latch can read the stored
 * value. Kind 6 runs a task and logs any Throwable it throws, together with the task's name.
 */
package app.log

import app.events.EventHub
import app.firebase.ListRequestHandler
import app.holders.ResultHolder

import com.google.android.gms.tasks.TaskCompletionSource

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.l0_2
import io.sentry.n0

import java.util.concurrent.CountDownLatch

public class DeferredRunnable : Runnable {

    @JvmField
    val kind: Int

    @JvmField
    final val first: Any?

    @JvmField
    final val second: Any?

    @JvmField
    final val third: Any?

    public constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    public override fun run() {
        when (this.kind) {
            2 -> {
                val res = first as ResultHolder
                val block = second as () -> Any?
                val countDownLatch = third as CountDownLatch
                // If block throws, countDown is never reached, and any thread waiting on the latch
                // stays blocked.
                res.value = block()
                countDownLatch.countDown()
            }
            3 -> ListRequestHandler.completeRequest(first as ListRequestHandler, second as List<*>, third as TaskCompletionSource<*>)
            4 -> FlutterFirebaseAnalyticsPlugin.l(first as FlutterFirebaseAnalyticsPlugin, second as Map<*, *>, third as TaskCompletionSource<*>)
            5 -> SystemEventsBreadcrumbsIntegration.a(first as SystemEventsBreadcrumbsIntegration, second as EventHub, third as n0)
            6 -> {
                val task = first as Runnable
                val options = second as n0
                val taskName = third as String
                try {
                    task.run()
                } catch (e: Throwable) {
                    // Catching Throwable means errors as well as exceptions end up here, and run
                    // then returns normally.
                    options.logger.b(l0_2.ERROR, "Failed to execute task " + taskName, e)
                }
            }
            else -> SentryFlutterReplayRecorder.k(first as SentryFlutterReplayRecorder, second as String,
                third as io.sentry.android.replay.t_2)
        }
    }
}
