package resultsservice

import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse

/**
 * Decides how the results screen treats an identification error.
 */
class IdentificationResultsService {

    /**
     * The session can go on with another attempt after this error. An invalid token or a
     * used-up attempt count ends it.
     */
    fun isRetryable(gallazaErrorResponse: GallazaErrorResponse): Boolean =
        gallazaErrorResponse.identifier !in TERMINAL_ERRORS

    private companion object {
        val TERMINAL_ERRORS = setOf("TOKEN_NOT_VALID", "TOO_MANY_REATTEMPTS")
    }
}
