package app.photos

/**
 * Holds the camera's background photos per step until they are zipped and uploaded; users keep
 * the holder under this type and call BackgroundCameraPhotosHolder itself.
 */
internal interface BackgroundPhotosHolder
