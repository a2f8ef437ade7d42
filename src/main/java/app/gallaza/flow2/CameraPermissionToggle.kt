/*
 * Shows or hides the camera permission screen in the content_gallaza container, depending on the
 * boolean passed in. Showing fades the fragment in and hiding slides it out. Both paths look the
 * fragment up by the same tag.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import com.gallaza.gallazaSdk.camerapermission.presentation.views.CameraPermissionFragment

class CameraPermissionToggle(
    private val controller: VerificationFlow,
    private val fragmentManager: FragmentManager
) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            // The add is skipped when the fragment is already present. The tag passed to add below
            // is the class's simple name, which is this same text.
            val existing = fragmentManager.findFragmentByTag("CameraPermissionFragment")
            if (existing == null) {
                val fragment = CameraPermissionFragment()
                fragmentManager.beginTransaction().apply {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    add(R.id.content_gallaza, fragment, CameraPermissionFragment::class.java.simpleName)
                    commit()
                }
            }
        } else {
            val fragment = fragmentManager.findFragmentByTag("CameraPermissionFragment")
            if (fragment != null) {
                fragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                    remove(fragment)
                    commit()
                }
            }
        }
    }
}
