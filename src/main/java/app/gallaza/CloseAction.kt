/*
 * Declares a single execute method with no arguments and no result.
 */
package app.gallaza

interface CloseAction {
  fun execute()
}
