/*
 * Singleton factory returning a new, empty LifecycleDisposableBag on every invoke.
 */
package app.di

import app.lifecycle.LifecycleDisposableBag
import kotlin.jvm.functions.Function0

internal object EmptyCollectorProvider : Function0<Any> {
    override fun invoke() = LifecycleDisposableBag()
}
