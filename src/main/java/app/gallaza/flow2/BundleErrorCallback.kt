/*
 * Adapts an error handler so that any Throwable makes the wrapped callback receive an empty
 * string.
 */
package app.gallaza.flow2

internal class BundleErrorCallback(private val callback: (String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback("")
    }
}
