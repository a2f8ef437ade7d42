/*
 * Declares a callback with one method, execute, that takes no arguments and runs an action.
 */
package app.gallaza.flow2

interface ActionCallback {
    fun execute()
}
