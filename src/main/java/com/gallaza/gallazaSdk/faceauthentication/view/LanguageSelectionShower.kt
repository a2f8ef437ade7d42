/*
 * Replaces the container with a new LanguageFragment whenever a value arrives. The boolean is not
 * checked, so false opens language selection too.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import com.gallaza.gallazaSdk.R
import ui.language.LanguageFragment

class LanguageSelectionShower(private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        val fragment = LanguageFragment()
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.face_authentication_full_screen_fragment_container, fragment, "LanguageSelectionFragment")
        transaction.commit()
    }
}
