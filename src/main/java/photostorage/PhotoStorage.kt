package photostorage

/**
 * Where the photo upload slice looks up photos already uploaded; the host hands one in.
 */
interface PhotoStorage
