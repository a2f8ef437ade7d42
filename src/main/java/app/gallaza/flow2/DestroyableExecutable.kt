/*
 * Contract for a runnable action that also needs a destroy callback.
 */
package app.gallaza.flow2

interface DestroyableExecutable {

    fun execute()

    fun onDestroy()
}
