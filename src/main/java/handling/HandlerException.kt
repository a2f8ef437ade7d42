package handling

/** The exception an [ErrorHandler] is handed. */
class HandlerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
