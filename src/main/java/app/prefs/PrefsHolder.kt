package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences that the Flutter side's home-widget plugin writes the widgets' data into.
 */
object PrefsHolder {
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
}
