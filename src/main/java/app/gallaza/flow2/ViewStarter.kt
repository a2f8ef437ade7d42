/*
 * Parameterless, resultless single-method task run through execute.
 */
package app.gallaza.flow2

fun interface ViewStarter {

  fun execute()
}
