/*
 * Shows or hides FaceCaptureFragment as an overlay in the shared container and tells the internal
 * storage manager which of the two happened.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import faceauth.ui.FaceCaptureFragment

class IxsaVanFragmentToggle(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            val m = activity.supportFragmentManager
            val f = m.findFragmentByTag("FaceAuthenticationIxsaVanFragment")
            if (f == null || !f.isAdded) {
                val fragment = FaceCaptureFragment()
                val transaction = m.beginTransaction()
                transaction.add(R.id.face_authentication_full_screen_fragment_container, fragment, "FaceAuthenticationIxsaVanFragment")
                // commitNow applies the add at once, so a true that follows right after finds the
                // tag and adds no duplicate. A tagged fragment that is no longer added gets a
                // fresh replacement.
                transaction.commitNow()
            }
            // Reported on every true, even when the fragment was already showing.
            activity.mainViewModel.diProvider.internalStorageManager().onPhotoResultShown()
        } else {
            val m = activity.supportFragmentManager
            val f = m.findFragmentByTag("FaceAuthenticationIxsaVanFragment")
            if (f != null) {
                val transaction = m.beginTransaction()
                transaction.remove(f)
                transaction.commitNow()
            }
            // Reported on every false, even when nothing was removed.
            activity.mainViewModel.diProvider.internalStorageManager().onPhotoResultHidden()
        }
    }
}
