/*
 * Declares one no-argument execute call, run for its side effects.
 */
package app.gallaza.flow2

interface Executable2 {


    fun execute()
}
