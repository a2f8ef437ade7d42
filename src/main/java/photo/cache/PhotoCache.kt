/*
 * Holds photos per step in a shared in-memory map of byte arrays, capped per step, and keeps a
 * separate key-to-File map. write drops the oldest photo once a step's cap is reached. readPhotos
 * returns the live list and creates it empty on first access.
 */
package photo.cache

import app.storage.FileStore
import userdetails.IdentificationUserDetailsService
import java.io.File

internal class PhotoCache(
    private val documentsPhotoHolder: HashMap<String, MutableList<ByteArray>>,
    private var stepPolicy: IdentificationUserDetailsService?
) : FileStore {

    private val photoFiles = hashMapOf<String, File>()

    override fun delete(step: String) {
        // An unknown step is ignored, and an emptied step keeps its key in the map.
        documentsPhotoHolder[step]?.clear()
    }

    override fun readPhotos(key: String): MutableList<ByteArray> {
        return documentsPhotoHolder.getOrPut(key) { mutableListOf() }
    }

    override fun fileFor(key: String): File? {
        return photoFiles.takeIf { it.containsKey(key) }?.get(key)
    }

    // Keeps a bounded number of photos per step in memory; extended steps allow more.
    override fun write(step: String, photo: ByteArray) {
        // A step enabled by stepPolicy gets 420 slots, while a disabled step or a missing policy
        // gets 70.
        val limit = stepPolicy?.isStepEnabled(step)?.let {
            if (it) 420 else 70
        } ?: 70

        documentsPhotoHolder.getOrPut(step) { mutableListOf() }.let { images ->
            if (images.size >= limit) {
                images.removeAt(0)
            }
            images.add(photo)
        }
    }

    override fun saveFile(photos: File, key: String) {
        photoFiles[key] = photos
    }
}
