/*
 * Contract for a single parameterless action run through execute.
 */
package app.gallaza.flow2

interface ExecutableAction {

    fun execute()
}
