package app.di

/** The factories' other name for the SDK run's [ServiceLocator]. */
internal typealias GallazaServiceLocator = ServiceLocator
