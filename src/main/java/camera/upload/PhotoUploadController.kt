package camera.upload

/** The step photo upload (encode, then the legacy upload), under the name its factory uses. */
typealias PhotoUploadController = PrepareDataForUploadingUseCaseImpl
