/*
 * Runnable that scrolls the fragment's scroll view fully to the bottom.
 */
package ui

import android.view.View

internal class ScrollToBottomTask(val fragment: QuestionnaireFragment) : Runnable {
    override fun run() {
        fragment.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
