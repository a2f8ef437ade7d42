/*
 * Implements DeviceInfo by keeping ints in SharedPreferences.
 */
package app.core

import analytics2.DeviceInfo
import android.content.SharedPreferences

class PrefsStore(private val sharedPreferences: SharedPreferences) : DeviceInfo {

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    override fun saveInt(value: Int, key: String) = sharedPreferences.edit().putInt(key, value).commit()

    /**
     * A missing key reads as 0.
     */
    override fun loadInt(key: String) = sharedPreferences.getInt(key, 0)
}
