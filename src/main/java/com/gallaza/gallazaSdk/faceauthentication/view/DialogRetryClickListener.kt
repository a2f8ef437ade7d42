package com.gallaza.gallazaSdk.faceauthentication.view

import android.view.View
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import events.Event

class DialogRetryClickListener(private val activity: FaceAuthenticationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The dialog is dismissed before the next state is posted.
        activity.alertDialog?.dismiss()
        // Active liveness posts successState. Any other method, null included, reopens the camera
        // through closeState.
        if (activity.faceAuthViewModel.faceAuthInfoStore.getAuthenticationMethod() === FaceAuthenticationMethod.ACTIVE_LIVENESS)
            activity.faceAuthViewModel.successState.value = Event(true)
         else
            activity.faceAuthViewModel.closeState.value = Event(true)
    }
}
