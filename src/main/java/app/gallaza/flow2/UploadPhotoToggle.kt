/*
 * Adds the upload screen once when given true, and removes it through the controller's router when
 * given false.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import app.cropping3.UploadFragment

class UploadPhotoToggle(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            val existing = fragmentManager.findFragmentByTag("UploadPhotoFragment")
            // The tag check keeps repeated true calls from stacking a second fragment.
            // commitAllowingStateLoss lets the add go through after state is saved.
            if (existing == null) {
                val fragment = UploadFragment()
                fragmentManager.beginTransaction().apply {
                    add(R.id.content_gallaza, fragment, "UploadPhotoFragment")
                    commitAllowingStateLoss()
                }
            }
        } else {
            controller.router.removeUploadPhotoFragment(fragmentManager)
        }
    }
}
