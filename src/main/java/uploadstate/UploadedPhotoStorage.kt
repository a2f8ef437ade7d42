package uploadstate

import photostorage.PhotoStorage

/**
 * A photo storage that knows the URL each step's photo was uploaded to.
 */
interface UploadedPhotoStorage : PhotoStorage {

    /** The URL of the photo uploaded for step, or null when none was. */
    fun getUploadedImageUrl(step: String): String?
}
