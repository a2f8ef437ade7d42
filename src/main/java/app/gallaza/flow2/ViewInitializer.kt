/*
 * Single-method task invoked through execute with no arguments or result.
 */
package app.gallaza.flow2

fun interface ViewInitializer {

  fun execute()
}
