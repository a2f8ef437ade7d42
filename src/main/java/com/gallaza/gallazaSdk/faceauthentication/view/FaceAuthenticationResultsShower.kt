/*
 * On true, replaces everything in the container with a new results fragment tagged
 * FaceAuthenticationResultsFragment. False leaves the current screen as it is.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import faceauth.ui.FaceAuthenticationResultsFragment

class FaceAuthenticationResultsShower(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override  fun invoke(v: Boolean) {
        if(v) {
            val fragment = FaceAuthenticationResultsFragment()
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.face_authentication_full_screen_fragment_container, fragment, "FaceAuthenticationResultsFragment")
            transaction.commit()
        }
    }
}
