/*
 * Declares one no-argument execute call with no result.
 */
package app.gallaza.flow2

interface Command {
    fun execute()
}
