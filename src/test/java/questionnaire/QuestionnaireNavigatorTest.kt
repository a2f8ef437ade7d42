/*
 * Builds a four-section questionnaire whose questions and sections carry conditions of the form
 * "section.key == 'value'", and walks it with QuestionnaireNavigator. Answers are a map keyed by
 * section, then by question, then by a "value" entry. The tests check that hidden questions are
 * left out and that moveNext and movePrevious step over sections whose condition fails. They also
 * check that counting sections empties the answers of hidden sections, and how an unchecked
 * checkbox compares with 'false'.
 */
package questionnaire

import answer.AnswerValue
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireModel
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireQuestion
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The questionnaire's walk through its sections, shown or passed by their conditions. */
class QuestionnaireNavigatorTest {

    /**
     * With job "employed", employer shows and school hides, studies is hidden, and income shows
     * because the sources list is not equal to 'rent'.
     */
    private val questionnaire = QuestionnaireModel(
        sections = listOf(
            QuestionnaireSection(
                key = "about",
                questions = listOf(
                    QuestionnaireQuestion("job"),
                    QuestionnaireQuestion("employer", condition = "about.job == 'employed'"),
                    QuestionnaireQuestion("school", condition = "about.job == 'student'"),
                )
            ),
            QuestionnaireSection(
                key = "studies", condition = "about.job == 'student'",
                questions = listOf(QuestionnaireQuestion("grant"))
            ),
            QuestionnaireSection(
                key = "income", condition = "about.job == 'employed' && about.sources != 'rent'",
                questions = listOf(QuestionnaireQuestion("salary"))
            ),
            QuestionnaireSection(key = "consent", questions = listOf(QuestionnaireQuestion("agree"))),
        )
    )

    /**
     * A fresh mutable map is built for each test because countVisibleSections clears entries in
     * place; the studies answer is stale, since its section's condition fails.
     */
    private fun answers() = mutableMapOf<String, MutableMap<String, Map<String, AnswerValue?>>>(
        "about" to mutableMapOf(
            "job" to mapOf("value" to AnswerValue.StringAnswer("employed")),
            "sources" to mapOf("value" to AnswerValue.ListAnswer(listOf("salary"))),
        ),
        "studies" to mutableMapOf("grant" to mapOf("value" to AnswerValue.BooleanAnswer(true))),
    )

    @Test
    fun onlyQuestionsAndSectionsWhoseConditionsHoldAreShown() {
        val navigator = QuestionnaireNavigator()
        val answers = answers()
        navigator.startQuestionnaire(questionnaire)

        assertEquals(listOf("job", "employer"), navigator.collectVisibleQuestions(answers = answers).map { it.key })
        // From about, moveNext skips the hidden studies section and lands on income.
        assertTrue(navigator.moveNext(answers))
        assertEquals("income", navigator.currentSection?.key)
        assertTrue(navigator.moveNext(answers))
        assertEquals("consent", navigator.currentSection?.key)
        assertTrue(navigator.movePrevious(answers))
        assertTrue(navigator.movePrevious(answers))
        assertEquals("about", navigator.currentSection?.key)
        // Two steps forward reach consent, the last section, where a further moveNext returns
        // false.
        navigator.moveNext(answers)
        navigator.moveNext(answers)
        assertFalse(navigator.moveNext(answers))
    }

    @Test
    fun countingSectionsClearsTheAnswersOfSectionsThatNoLongerApply() {
        val navigator = QuestionnaireNavigator()
        val answers = answers()
        navigator.startQuestionnaire(questionnaire)

        // Three of the four sections are visible (about, income and consent); counting empties the
        // studies answers in place, while about keeps both of its entries.
        assertEquals(3, navigator.countVisibleSections(answers) {})
        assertTrue(answers.getValue("studies").isEmpty())
        assertEquals(2, answers.getValue("about").size)
    }

    @Test
    fun aCheckboxConditionOnFalseHoldsForAnUncheckedBox() {
        val navigator = QuestionnaireNavigator()
        navigator.startQuestionnaire(QuestionnaireModel(sections = listOf(QuestionnaireSection(
            key = "consent",
            questions = listOf(
                QuestionnaireQuestion("agree"),
                QuestionnaireQuestion("why", condition = "consent.agree == 'false'"),
                QuestionnaireQuestion("thanks", condition = "consent.agree != 'false'"),
            )
        ))))
        val answers = mutableMapOf(
            "consent" to mutableMapOf<String, Map<String, AnswerValue?>>("agree" to mapOf("value" to AnswerValue.BooleanAnswer(false)))
        )

        // BooleanAnswer(false) compares equal to the text 'false', so why shows and thanks stays
        // hidden.
        assertEquals(listOf("agree", "why"), navigator.collectVisibleQuestions(answers = answers).map { it.key })
    }
}
