/*
 * Zero-argument Kotlin function that, when invoked, queues a LaunchFailureNotifier on the host's
 * executor, so the failure reaches the listener there.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

internal class LaunchSelectorTask(internal val host: CallbackHost) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        host.executor().execute(LaunchFailureNotifier(host))
    }
}
