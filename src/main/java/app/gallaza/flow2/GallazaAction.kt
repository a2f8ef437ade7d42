/*
 * Single-method action contract whose work runs only when execute is called.
 */
package app.gallaza.flow2

interface GallazaAction {
    fun execute()
}
