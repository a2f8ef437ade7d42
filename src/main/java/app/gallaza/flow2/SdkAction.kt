/*
 * Single-method action with no input or result; lambdas convert to it.
 */
package app.gallaza.flow2

fun interface SdkAction {
    fun execute()
}
