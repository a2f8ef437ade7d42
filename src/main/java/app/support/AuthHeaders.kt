/*
 * Builds an Authorization header value by prefixing the token with "Bearer ".
 */
package app.support

object AuthHeaders {
    @JvmStatic
    fun bearerHeader(authToken: String): String = "Bearer $authToken"
}
