// Stand-in for customer.io's base of its preference stores (customer.io is not served): the
// shared preferences file that a store names.
package store

import android.content.Context
import android.content.SharedPreferences

abstract class PrefsBase(private val context: Context) {
    abstract val prefsName: String

    protected val prefs: SharedPreferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
}
