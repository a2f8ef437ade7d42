/*
 * Refreshes the fragment's section numbers only after a successful validation result.
 */
package ui

internal class ValidationResultHandler(private val fragment: QuestionnaireFragment) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        if (result) {
            fragment.refreshSectionNumbers()
        }
    }
}
