/*
 * Single-method functional interface for a trigger, implemented here by LivenessStateObserver.
 */
package gallaza.liveness

fun interface Trigger {
  fun execute()
}
