/*
 * Singleton factory returning a new DefaultRequestQueue on every invoke.
 */
package app.di

import app.queue.DefaultRequestQueue
import kotlin.jvm.functions.Function0

internal object QueueProvider : Function0<Any> {
    override fun invoke() = DefaultRequestQueue()
}
