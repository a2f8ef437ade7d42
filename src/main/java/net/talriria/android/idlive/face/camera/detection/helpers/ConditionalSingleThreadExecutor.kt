/*
 * Single-thread executor with an unbounded queue that accepts a task only when its predicate,
 * given this executor, allows it.
 */
package net.talriria.android.idlive.face.camera.detection.helpers

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class ConditionalSingleThreadExecutor(
    private val isExecutable: (ThreadPoolExecutor) -> Boolean,
) : ThreadPoolExecutor(
    1, 1,
    0L, TimeUnit.MILLISECONDS,
    LinkedBlockingDeque<Runnable>()
) {
    override fun execute(command: Runnable?) {
        // Refused commands are silently dropped.
        if (isExecutable(this)) super.execute(command)
    }
}
