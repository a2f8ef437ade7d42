/*
 * Click handler that shows the instruction dialog, doing nothing when there is no controller.
 */
package document.capture

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ShowInstructionsOnClick(private val fragment: SydeVioFragment2) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.actionButtonsController?.showInstructionDialog()
    }
}
