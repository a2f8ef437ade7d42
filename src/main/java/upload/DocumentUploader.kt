package upload

/** The upload holder's name for the background photo uploader. */
internal typealias DocumentUploader = PhotoUploader
