/*
 * Name-keyed file storage: write, read photos by prefix, delete, locate and copy in.
 */
package app.storage

import java.io.File

internal interface FileStore {
    fun write(name: String, data: ByteArray)
    fun readPhotos(prefix: String): List<ByteArray>
    fun delete(name: String)
    fun fileFor(name: String): File?
    fun saveFile(source: File, targetName: String)
}
