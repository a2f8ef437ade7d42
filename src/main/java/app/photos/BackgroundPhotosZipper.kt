package app.photos

/**
 * Packs a step's saved background photos into one file for upload; holders keep it under this
 * type and call the use case itself.
 */
internal interface BackgroundPhotosZipper
