/*
 * Builds coroutine scopes from a CoroutineDispatchers. Each scope gets its own SupervisorJob, so
 * one failing child does not cancel its siblings.
 */
package engine.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Each property read builds a new scope; the result is not cached here.
 */
public class DispatcherScopes(
        private val dispatchers : CoroutineDispatchers
    ): CoroutineScopes {
        override val ioScope: CoroutineScope
        get() {
            // Each read returns a new job, so cancelling one returned scope leaves later reads
            // unaffected.
            return CoroutineScope(dispatchers.ioDispatcher + SupervisorJob());
        }
    override val defaultScope: CoroutineScope
        get() {
            return CoroutineScope(dispatchers.defaultDispatcher + SupervisorJob());
        }
    /**
     * mainScope runs on the default dispatcher, the same one defaultScope uses.
     */
    override val mainScope: CoroutineScope
        get() {
            return  CoroutineScope(dispatchers.defaultDispatcher + SupervisorJob());
        }
    }
