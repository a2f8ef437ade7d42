package app.results.state

/**
 * The redirect URL from the last identification/get/redirect-url response; null until one
 * arrives (or when the response carried none).
 */
@Volatile
var receivedRedirectUrl: String? = null
    private set

/**
 * Keeps [url] as the session's redirect URL, replacing the previous one.
 */
fun redirectUrlReceived(url: String?) {
    receivedRedirectUrl = url
}
