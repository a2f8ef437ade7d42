package survey

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers that background work (io) and view updates (main) run on.
 */
class Scope(
    val io: CoroutineDispatcher,
    val main: CoroutineDispatcher,
)
