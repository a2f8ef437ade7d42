/*
 * Retry callback that likewise only calls the fragment's handleContinue.
 */
package app.onboarding

internal class RetryAction(
    private val fragment: OnBoardingFragment
) : () -> Unit {
    
    override fun invoke() {
        fragment.handleContinue()
    }
}
