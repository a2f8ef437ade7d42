/*
 * A liveness Listener that can also be told to reset.
 */
package callbacks

interface ResettableListener : Listener {
    fun reset()
}
