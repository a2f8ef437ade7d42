package engine.core

import xh.H_2
import xh.S0_2

/**
 * Each property read calls H_2.a again; the result is not cached here.
 */
public class DispatcherScopes(
        private val dispatchers : CoroutineDispatchers
    ): CoroutineScopes {
        override val ioScope: Ch.f_2
        get() {
            return H_2.a(dispatchers.defaultDispatcher + S0_2.b());
        }
    override val defaultScope: Ch.f_2
        get() {
            return H_2.a(dispatchers.defaultDispatcher + S0_2.b());
        }
    override val mainScope: Ch.f_2
        get() {
            return  H_2.a(dispatchers.defaultDispatcher + S0_2.b());
        }
    }
