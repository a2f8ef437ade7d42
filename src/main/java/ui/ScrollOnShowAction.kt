/*
 * When shown, scrolls the fragment's scroll view to the bottom after a 200 ms delay.
 */
package ui

internal class ScrollOnShowAction(private val fragment: QuestionnaireFragment) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            fragment.scrollView.postDelayed(ScrollToBottomTask(fragment), 200)
        }
    }
}
