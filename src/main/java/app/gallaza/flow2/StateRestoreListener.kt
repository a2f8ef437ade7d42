/*
 * Callback that receives the saved state Bundle, which may be null.
 */
package app.gallaza.flow2

import android.os.Bundle

interface StateRestoreListener {
    fun onRestoreState(savedInstanceState: Bundle?)
}
