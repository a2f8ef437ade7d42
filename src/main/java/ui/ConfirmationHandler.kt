/*
 * Continues the questionnaire only when the user accepts; declining does nothing.
 */
package ui

internal class ConfirmationHandler(private val fragment: QuestionnaireFragment) : Function1<Boolean, Unit> {
    override fun invoke(accept: Boolean) {
        if (accept) {
            fragment.onContinueClicked()
        }
    }
}
