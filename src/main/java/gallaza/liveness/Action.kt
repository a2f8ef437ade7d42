/*
 * Single-method functional interface for an action, implemented here by IdCheckAlertAction.
 */
package gallaza.liveness

fun interface Action {
  fun execute()
}
