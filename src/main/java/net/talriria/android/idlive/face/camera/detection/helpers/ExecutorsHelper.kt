/*
 * Factory functions for conditional single-thread executors that drop tasks once weakly held
 * objects are cleared or while busy.
 */
package net.talriria.android.idlive.face.camera.detection.helpers

import java.lang.ref.WeakReference
import java.util.concurrent.ThreadPoolExecutor

internal fun newAntiMemoryLeakSingleThreadExecutor(vararg weakReference: WeakReference<Any?>): ThreadPoolExecutor =
    ConditionalSingleThreadExecutor {
        // With no references passed, all() returns true.
        weakReference.all { it.get() != null }
    }

internal fun <T> newAntiMemoryLeakSingleThreadExecutor(
    weakReference: WeakReference<T?>,
    isExecutable: (ThreadPoolExecutor) -> Boolean = { true }
): ThreadPoolExecutor =
    ConditionalSingleThreadExecutor {
        weakReference.get() != null && isExecutable(it)
    }

internal fun newSingleTaskExecutor(): ThreadPoolExecutor =
    ConditionalSingleThreadExecutor { it.activeCount == 0 }
