/*
 * Zero-argument callback that only calls the fragment's handleContinue.
 */
package app.onboarding

internal class RefreshAction(
    private val fragment: OnBoardingFragment
) : () -> Unit {
    
    override fun invoke() {
        fragment.handleContinue()
    }
}
