/*
 * Declares the I/O and default dispatchers that DispatcherScopes builds its scopes on.
 */
package engine.core

public interface CoroutineDispatchers{
    val ioDispatcher : kotlinx.coroutines.CoroutineDispatcher;
    val defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher;
}
