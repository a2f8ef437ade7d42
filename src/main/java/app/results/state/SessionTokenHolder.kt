package app.results.state

/**
 * Holds the current session token for the whole process.
 */
object SessionTokenHolder {
    /**
     * Java callers get static getToken and setToken on SessionTokenHolder.
     */
    @JvmStatic
    var token: String? = null
}
