/*
 * Contract for an action that runs when execute is called.
 */
package liveness

interface Command {
    fun execute()
}
