/*
 * Opens the activity's error dialog when the posted value is true; false does nothing.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

class ErrorDialogActionHandler (private val activity: FaceAuthenticationActivity) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        if(v) FaceAuthenticationActivity.showErrorDialog(activity)
    }
}
