/*
 * Shows or removes the NFC-required fragment with the same slide animations, finding it again
 * through the shared tag.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import app.nfc2.NfcRequiredFragment

internal class NfcRequiredToggle(private val owner: VerificationFlow, private val fragmentManager: FragmentManager) : (Boolean) -> Unit {

  override fun invoke(show: Boolean) {
    if (show) {
      // Each show creates a fresh fragment and replaces whatever the container holds.
      val fragment = NfcRequiredFragment()
      val transaction = fragmentManager.beginTransaction()
      transaction.setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
      transaction.replace(2131362426, fragment, "NFCRequiredFragment")
      // commit schedules the change instead of applying it at once.
      transaction.commit()
    } else {
      val fragment = fragmentManager.findFragmentByTag("NFCRequiredFragment")
      // Hiding when no tagged fragment exists does nothing.
      if (fragment != null) {
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
        transaction.remove(fragment)
        transaction.commit()
      }
    }
  }
}
