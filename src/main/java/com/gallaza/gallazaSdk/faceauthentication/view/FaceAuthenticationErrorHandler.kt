/*
 * Passes each observed error, together with the activity, to the status presenter's handleError.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

class FaceAuthenticationErrorHandler(private val activity: FaceAuthenticationActivity) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        activity.statusPresenter.handleError(activity, t)
    }
}
