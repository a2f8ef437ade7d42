/*
 * Thread that closes the owner FileStore's output stream when run, if one exists.
 */
package analytics2

private class StreamCloser(private val owner: FileStore) : Thread() {
    override fun run() {
        FileStore.outputStream(owner)?.close()
    }
}
