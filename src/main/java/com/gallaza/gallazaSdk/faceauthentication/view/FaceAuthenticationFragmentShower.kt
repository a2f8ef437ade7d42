/*
 * On true, replaces everything in the container with a new FaceAuthFragment2 under its tag, which
 * also removes overlays such as the permission screen. False does nothing.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import faceauth.ui.FaceAuthFragment2

class FaceAuthenticationFragmentShower(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        if(v) {
            val fragment = FaceAuthFragment2()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.face_authentication_full_screen_fragment_container, fragment, "FaceAuthenticationFragment")
            transaction.commit()
        }
    }
}
