/*
 * Keeps the identifier and device token in a SharedPreferences file per site. Each is read as null
 * when it is missing or unreadable, and removed on request.
 */
package app.prefs

import android.content.Context
import store.PrefsBase

/**
 * Stores persisted data using android shared preferences.
 */
internal class SharedPrefsIdentifierStore(context: Context, private val siteId: String) :
    PrefsBase(context),
    IdentifierStore {
    /**
     * One file per package and site id keeps different sites apart.
     */
    override val prefsName: String by lazy { "io.customer.sdk." + context.packageName + "." + siteId }

    override fun getIdentifier(): String? {
        // Any exception, such as a non-string stored under the key, becomes null.
        return try {
            prefs.getString("identifier", null)
        } catch (ex: Throwable) {
            null
        }
    }

    override fun getDeviceToken(): String? {
        return try {
            prefs.getString("device_token", null)
        } catch (ex: Throwable) {
            null
        }
    }

    override fun clearDeviceToken() {
        val editor = prefs.edit().apply { remove("device_token") }
        editor.apply()
    }

    override fun clearIdentifier(identifier: String) {
        val editor = prefs.edit().apply { remove("identifier") }
        editor.apply()
    }
}
