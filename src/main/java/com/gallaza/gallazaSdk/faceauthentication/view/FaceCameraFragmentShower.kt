/*
 * Replaces the container with a new FaceAuthFragment on every value. The boolean is ignored, so
 * false shows the face camera too, as does each repeat.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import faceauth.ui.FaceAuthFragment

class FaceCameraFragmentShower(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        val fragment = FaceAuthFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.face_authentication_full_screen_fragment_container, fragment, "FaceAuthenticationFaceCameraFragment")
        transaction.commit()
    }
}
