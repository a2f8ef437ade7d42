/*
 * Contract for showing a dialog with an optional confirm callback, and for tearing it down.
 */
package app.gallaza.flow2

interface DialogPresenter {
    fun showDialog(onConfirm: Function0<Unit>?)
    fun onDestroy()
}
