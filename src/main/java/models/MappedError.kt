package models

import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse

/** A failed call sorted by where it failed. */
sealed class MappedError {
    /** The server answered with an error status; [response] is its error body, when it had one. */
    class ServerError(val httpCode: Int, val response: GallazaErrorResponse?) : MappedError()

    /** The call never got an answer: no connection, a timeout or a broken stream. */
    object NetworkError : MappedError()

    /** Anything else, thrown in the app itself. */
    class UnknownError(val throwable: Throwable) : MappedError()
}
