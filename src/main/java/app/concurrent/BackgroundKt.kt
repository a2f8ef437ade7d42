/*
 * Starts the given block on a new thread and returns at once.
 */
package app.concurrent

fun runInBackground(block: () -> Unit) = BlockThread(block).start()
