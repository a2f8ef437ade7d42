/*
 * Task with a start step and a teardown hook for destruction.
 */
package app.gallaza.flow2

interface LifecycleTask {

  fun execute()

  fun onDestroy()
}
