package engine.core

/**
 * Source of the I/O and default dispatchers that scopes are built on.
 */
public interface CoroutineDispatchers{
    val ioDispatcher : Eh.b_2;
    val defaultDispatcher: Eh.c_2;
}
