/*
 * Declares one no-argument execute call, run only for its side effects.
 */
package app.gallaza.flow2

interface Action {
    fun execute()
}
