package app.identification2

/** The main controller's other name: the run's error handling, reporting and cancel. */
typealias IdentificationController = GallazaIdentificationController
