/*
 * Contract for restarting the session; the error dialog's OK fallback calls it, and
 * RestartSessionDialog holds one.
 */
package app.gallaza.flow2

interface RestartSessionUseCase {

    fun execute()
}
