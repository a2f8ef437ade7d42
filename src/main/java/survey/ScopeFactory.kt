package survey

import kotlinx.coroutines.Dispatchers

/**
 * Makes the app's [Scope]: Dispatchers.IO for background work, the main thread for views.
 */
object ScopeFactory {
    fun create(): Scope = Scope(Dispatchers.IO, Dispatchers.Main)
}
