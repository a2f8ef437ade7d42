/*
 * Shows or hides the document image from a nullable flag.
 */
package document.capture

import android.view.View
import kotlin.jvm.internal.Lambda

internal class SetVisibilityAction(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        // A null leaves visibility unchanged. False uses INVISIBLE, so the image keeps its layout
        // space.
        visible?.let { fragment.documentImageView.visibility = if (it) View.VISIBLE else View.INVISIBLE }
    }
}
