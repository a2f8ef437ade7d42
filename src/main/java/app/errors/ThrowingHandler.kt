/*
 * Error handler that rethrows every exception it is given, so handle never returns.
 */
package app.errors

import handling.ErrorHandler
import handling.HandlerException

class ThrowingHandler<T> : ErrorHandler<T> {
    override fun handle(exception: HandlerException): T {
        throw exception
    }
}
