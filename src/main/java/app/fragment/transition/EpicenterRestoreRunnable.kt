/*
 * Runnable that reapplies a saved epicenter rectangle to a view through the fragment's
 * updateEpicenterRect, so the call can run later.
 */
package app.fragment.transition

import android.graphics.Rect
import android.view.View

internal class EpicenterRestoreRunnable(
    private val impl: QuestionnaireFragment,
    private val view: View,
    private val lastEpicenterRect: Rect
) : Runnable {
    override fun run() {
        impl.updateEpicenterRect(view, lastEpicenterRect)
    }
}
