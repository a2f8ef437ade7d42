/*
 * Handles the continue-button tap. It saves the current section's answers, including the keys of
 * its file questions, to the main view model. It then either advances to the next section and
 * redraws it, or, when there is no next section, submits the questionnaire.
 */
package ui

import android.view.View
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

internal class ContinueButtonAction(private val fragment: QuestionnaireFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.questionnaireViewModel.let {
            // The current section and its key must both be set, or the double-bang throws.
            val sectionId = it.currentSection!!.key!!
            val fileQuestionKeys = it.getFileQuestionKeys()
            fragment.gallazaMainViewModel.storeAnswers(
                sectionId,
                fileQuestionKeys,
                fragment.adapter!!.getQuestionnaireCurrentAnswers()
            )
            // Runs after storeAnswers, so moveNext gets the main view model's answers with this
            // section's answers already handed in; false means submit.
            if (it.moveNext(fragment.gallazaMainViewModel.currentAnswers())) {
                fragment.loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "nextSection")
                fragment.refreshCurrentSection()
            } else {
                fragment.loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "continueButtonPressed")
                fragment.submitQuestionnaire()
            }
        }
    }
}
