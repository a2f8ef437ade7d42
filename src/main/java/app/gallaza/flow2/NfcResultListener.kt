/*
 * Contract for reacting to NFC state changes, activity results delivered with a fragment manager,
 * and teardown.
 */
package app.gallaza.flow2

import android.content.Intent
import androidx.fragment.app.FragmentManager

interface NfcResultListener {

  fun onNfcStateChanged(newState: Boolean)

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, fragmentManager: FragmentManager)

  fun onDestroy()
}
