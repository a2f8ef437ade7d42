package app.prefs

public interface IdentifierStore {
    /** Get stored customer identifier. Returns null if identifier was not saved. */
    public fun getIdentifier(): String?

    /** Get stored device token. Returns null if device token was not saved. */
    public fun getDeviceToken(): String?

    /** Clears the saved device token */
    public fun clearDeviceToken()

    /**
     * Removes the stored customer identifier, so getIdentifier then returns null.
     */
    public fun clearIdentifier(identifier: String)
}
