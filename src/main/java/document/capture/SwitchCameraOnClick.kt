/*
 * Click handler that swaps between the two lenses. It disables the capture button and dims its
 * icon to half opacity, flips lensFacing between 0 and 1 with a log entry, and restarts the
 * camera. This handler does not enable the button again.
 */
package document.capture

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import kotlin.jvm.internal.Lambda

internal class SwitchCameraOnClick(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.takePhotoFabV2.setEnabled(false)
        fragment.takePhotoFabIconV2.alpha = 0.5F
        // Lens 0 is the front camera, 1 the back camera
        if (fragment.lensFacing == 0) {
            fragment.lensFacing = 1
            fragment.captureLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "cameraX switched to back"
            )
        } else {
            fragment.lensFacing = 0
            fragment.captureLogger()?.logEvent(
                GallazaLoggingTypeEnum.CAMERALOG.tag,
                "cameraX switched to front"
            )
            // The torch is switched off when moving to the front lens, but only while the flash
            // button is visible.
            if (fragment.flashButton?.visibility == View.VISIBLE) fragment.torchEnabled = false
        }

        // Restarts after lensFacing is updated, so the new lens is used.
        fragment.startCamera(true)
    }
}
