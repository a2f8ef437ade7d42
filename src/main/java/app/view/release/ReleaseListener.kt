/*
 * Single-method callback that a view's holder invokes when releasing its listeners.
 */
package app.view.release

interface ReleaseListener {
    fun onRelease()
}
