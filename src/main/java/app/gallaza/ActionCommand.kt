/*
 * Declares a single execute method with no arguments and no result.
 */
package app.gallaza

interface ActionCommand {
  fun execute()
}
