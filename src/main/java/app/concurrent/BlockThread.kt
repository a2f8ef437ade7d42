/*
 * Thread subclass whose run executes the wrapped block on that thread.
 */
package app.concurrent

class BlockThread internal constructor(private val block: () -> Unit) : Thread() {
    override fun run() = block()
}
