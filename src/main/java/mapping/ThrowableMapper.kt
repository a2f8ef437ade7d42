package mapping

import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import models.MappedError
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

/** Turns a failed call into a [MappedError] and that into the error code the flow stores. */
class ThrowableMapper {

    fun toMappedError(throwable: Throwable): MappedError = when (throwable) {
        is HttpException -> MappedError.ServerError(throwable.code(), readErrorBody(throwable))
        is IOException -> MappedError.NetworkError
        else -> MappedError.UnknownError(throwable)
    }

    /**
     * The server's own identifier when its error body names one; otherwise the generic
     * unexpected-error code.
     */
    fun errorCode(mappedError: MappedError): String =
        (mappedError as? MappedError.ServerError)?.response?.identifier ?: "GALLAZA_UNEXPECTED_ERROR"

    /** The server's own message when it sent one; otherwise the error code itself. */
    fun getErrorMessage(mappedError: MappedError): String =
        (mappedError as? MappedError.ServerError)?.response?.message ?: errorCode(mappedError)

    // The body is JSON with "identifier" and "message"; an empty or unreadable body gives null.
    private fun readErrorBody(exception: HttpException): GallazaErrorResponse? = try {
        val body = exception.response()?.errorBody()?.string()
        if (body.isNullOrBlank()) {
            null
        } else {
            val json = JSONObject(body)
            GallazaErrorResponse(
                json.optString("identifier").ifEmpty { null },
                json.optString("message").ifEmpty { null },
            )
        }
    } catch (e: Exception) {
        null
    }
}
