/*
 * Shows or hides the camera permission screen based on a boolean: true adds it to the full-screen
 * container and false removes it. The fixed tag lets both paths find the same fragment.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.camerapermission.presentation.views.CameraPermissionFragment

class CameraPermissionFragmentToggle(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) showPermission() else users()
    }

    private fun showPermission() {
        val m = activity.supportFragmentManager
        val f = m.findFragmentByTag("CameraPermissionFragment")
        if (f == null) {
            val fragment = CameraPermissionFragment()
            val transaction = m.beginTransaction()
            // Uses add rather than replace, so the screen sits over whatever already fills the
            // container. The null check above keeps a repeated true from stacking a second copy.
            transaction.add(R.id.face_authentication_full_screen_fragment_container, fragment, "CameraPermissionFragment")
            transaction.commit()
        }
    }

    private fun users() {
        val m = activity.supportFragmentManager
        val f = m.findFragmentByTag("CameraPermissionFragment")
        // With no fragment under the tag, nothing is removed, so false with no screen showing does
        // nothing.
        if (f != null) {
            val transaction = m.beginTransaction()
            transaction.remove(f)
            transaction.commit()
        }
    }
}
