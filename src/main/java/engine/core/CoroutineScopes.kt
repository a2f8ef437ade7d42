/*
 * Declares the I/O, default and main scopes that callers launch coroutines in.
 */
package engine.core

public interface CoroutineScopes {
    val ioScope : kotlinx.coroutines.CoroutineScope;
    val defaultScope : kotlinx.coroutines.CoroutineScope;
    val mainScope : kotlinx.coroutines.CoroutineScope;
}
