package engine.core

import xh.X_2

/**
 * Each read delegates to X_2; no dispatcher is cached here.
 */
class DefaultDispatchers : CoroutineDispatchers {
    override val ioDispatcher: Eh.b_2
        get() {
            return X_2.b()
        }

    override val defaultDispatcher: Eh.c_2
        get() {
            return X_2.a()
        }
}
