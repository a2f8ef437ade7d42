/*
 * Handles the retry tap on the error dialog by closing the dialog. For active liveness it then
 * posts a success event; for any other method it posts a close event, which the activity turns
 * into the face camera screen.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import android.view.View
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import events.Event

class DialogRetryClickListener(private val activity: FaceAuthenticationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.alertDialog?.dismiss()
        if (activity.statusPresenter.faceAuthenticationInfoStore.method === FaceAuthenticationMethod.ACTIVE_LIVENESS)
            activity.statusPresenter.successState.value = Event(true)
         else
            activity.statusPresenter.closeState.value = Event(true)
    }
}
