package storage

/** The liveness licence storage: the licence repository under the name the liveness holder uses. */
typealias Storage = licensing.ZoomLicenseRepositoryImpl
