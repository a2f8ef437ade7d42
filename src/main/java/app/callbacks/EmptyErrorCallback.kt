package app.callbacks

/** The error handling's mapper of failed calls, under the name the main controller's factory uses. */
typealias EmptyErrorCallback = mapping.ThrowableMapper
