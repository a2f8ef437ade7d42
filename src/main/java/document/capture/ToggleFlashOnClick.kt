/*
 * Click handler that sets torchEnabled to the opposite of isFlashEnabled, not of torchEnabled.
 */
package document.capture

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ToggleFlashOnClick(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.torchEnabled = !fragment.isFlashEnabled
    }
}
