/*
 * Click handler for proceeding: it stops recording, then marks the photo confirmed in the host's
 * main view model and rechecks permissions.
 */
package document.capture

import android.view.View
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import kotlin.jvm.internal.Lambda

internal class ProceedOnClick(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        // Recording stops even when the fragment is detached, because only the later steps need
        // the activity.
        fragment.stopRecording()
        if (fragment.activity != null) {
            // The cast throws ClassCastException if the host is not GallazaMainActivity.
            val mainViewModel = (fragment.activity as GallazaMainActivity).mainViewModel
            mainViewModel.setCameraReady(false)
            // The camera is marked not ready before the photo is marked confirmed.
            mainViewModel.setPhotoConfirmed(true)

            mainViewModel.setNavigationEnabled(false)

            fragment.retryPermissionCheck()
        }
    }
}
