package ui

import android.view.View

/**
 * Posted by ScrollOnShowAction 200 ms after a true visibility signal.
 */
class ScrollToBottomTask(val fragment: QuestionnaireFragment) : Runnable {
    override fun run() {
        fragment.scrollView.f(View.FOCUS_DOWN)
    }
}
