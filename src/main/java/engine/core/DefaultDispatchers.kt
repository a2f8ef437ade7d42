/*
 * Backs CoroutineDispatchers with Dispatchers.IO and Dispatchers.Default. Any other
 * CoroutineDispatchers can be passed to DispatcherScopes in its place.
 */
package engine.core

import kotlinx.coroutines.Dispatchers

class DefaultDispatchers : CoroutineDispatchers {
    override val ioDispatcher: kotlinx.coroutines.CoroutineDispatcher
        get() {
            return Dispatchers.IO
        }

    override val defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher
        get() {
            return Dispatchers.Default
        }
}
