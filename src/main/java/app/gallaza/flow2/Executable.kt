/*
 * Single method contract for an action taking and returning nothing.
 */
package app.gallaza.flow2

fun interface Executable {
    fun execute()
}
