/*
 * Click handler that passes its fragment to the static onTakePicturePressed.
 */
package document.capture

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ResetCameraOnClick(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        SydeVioFragment2.onTakePicturePressed(fragment)
    }
}
