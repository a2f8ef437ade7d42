package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Shows the questionnaire fragment when the observed value is true.
 */
internal class QuestionnaireDisplay(
    private val context: VerificationFlow, private val fragmentManagerRef: FragmentManager
) : Function1<Boolean, Unit> {
    override fun invoke(isOn: Boolean) {
        // A false value is ignored; this observer never removes the questionnaire.
        if (isOn) {
            val router = context.router
            router.showQuestionnaire(fragmentManagerRef)
        }
    }
}
