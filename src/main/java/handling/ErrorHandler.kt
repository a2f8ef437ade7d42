package handling

/** Handles an exception in place of a result of type T. */
interface ErrorHandler<T> {
    fun handle(exception: HandlerException): T
}
