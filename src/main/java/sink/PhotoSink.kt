package sink

/**
 * Where the camera's background photos go; holders keep the uploader under this type.
 */
interface PhotoSink
