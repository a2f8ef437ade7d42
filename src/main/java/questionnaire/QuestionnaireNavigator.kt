/*
 * Walks a questionnaire section by section, passing over sections whose condition fails or that
 * show no question. startQuestionnaire must run first, because the other methods read the model it
 * stores. moveNext and movePrevious recurse over sectionIndex, and collectVisibleQuestions asks
 * QuestionnaireConditions what a section shows. countVisibleSections applies the same test to
 * every section and clears the answers of sections whose condition fails.
 */
package questionnaire

import answer.AnswerValue
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionTypeEnum
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireModel
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireQuestion
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSection
import questionnaire.condition.QuestionnaireConditions
import events.Event
import base.SingleLiveEvent
import androidx.lifecycle.ViewModel

class QuestionnaireNavigator : ViewModel() {

    private var questionnaire: QuestionnaireModel? = null

    var currentSection: QuestionnaireSection? = null
        private set

    /**
     * Can end at sections.size after moveNext runs off the end, or at -1 after movePrevious does.
     * currentSection then keeps the last section reached in range.
     */
    var sectionIndex = 0
        private set

    /**
     * Rises by one for each successful moveNext and falls by one for each successful movePrevious,
     * so hidden sections that are passed over leave it unchanged.
     */
    var skippedCount = 0
        private set

    private val visibilityState = SingleLiveEvent<Event<Boolean>>()
    private val errorState = SingleLiveEvent<Event<Boolean>>()

    fun startQuestionnaire(questionnaire: QuestionnaireModel) {
        sectionIndex = 0
        skippedCount = 0
        this.questionnaire = questionnaire
        // Throws if sections is null or empty. Resetting both counters here lets the same instance
        // start a new questionnaire.
        currentSection = questionnaire.sections!![sectionIndex]
    }

    // Advances until a section with visible questions is reached; false when none is left.
    fun moveNext(answers: MutableMap<String, MutableMap<String, Map<String, AnswerValue?>>>): Boolean {
        sectionIndex += 1
        // The !! throws NullPointerException if startQuestionnaire has not run.
        val hasEnoughSections = questionnaire?.sections?.size!! > sectionIndex

        if (hasEnoughSections) {
            currentSection = questionnaire?.sections?.get(sectionIndex)
        }

        // True means the section is shown. A conditioned section needs its condition to evaluate
        // to exactly true, so a null result counts as failure, and every section needs at least
        // one visible question.
        val blocked = if (hasEnoughSections) {
            if (currentSection?.condition?.isNotEmpty() == true) {
                val groupMet =
                    QuestionnaireConditions.evaluateSectionCondition(currentSection, answers)
                groupMet == true && collectVisibleQuestions(answers = answers).isNotEmpty()
            } else {
                collectVisibleQuestions(answers = answers).isNotEmpty()
            }
        } else {
            false
        }

        if (blocked) {
            skippedCount += 1
            return true
        }

        // Example with sections A, B (hidden) and C, starting at index 0: index 1 fails, 1 < 3
        // recurses, and index 2 passes and returns true. A further call moves the index to 3 and
        // returns false.
        return if (sectionIndex < (questionnaire?.sections?.size ?: 0)) {
            moveNext(answers)
        } else {
            false
        }
    }

    // Steps back until a section with visible questions is reached; false when none is left.
    fun movePrevious(answers: MutableMap<String, MutableMap<String, Map<String, AnswerValue?>>>): Boolean {
        sectionIndex -= 1
        val hasEnoughSections = sectionIndex >= 0

        if (hasEnoughSections) {
            currentSection = questionnaire?.sections?.get(sectionIndex)
        }

        val blocked = if (hasEnoughSections) {
            if (currentSection?.condition?.isNotEmpty() == true) {
                val groupMet =
                    QuestionnaireConditions.evaluateSectionCondition(currentSection, answers)
                groupMet == true && collectVisibleQuestions(answers = answers).isNotEmpty()
            } else {
                collectVisibleQuestions(answers = answers).isNotEmpty()
            }
        } else {
            false
        }

        if (blocked) {
            skippedCount -= 1
            return true
        }

        // At index 0, a hidden first section still returns false and leaves currentSection
        // pointing at it.
        return if (sectionIndex > 0) {
            movePrevious(answers)
        } else {
            false
        }
    }

    fun collectVisibleQuestions(
        section: QuestionnaireSection? = null,
        answers: MutableMap<String, MutableMap<String, Map<String, AnswerValue?>>>
    ): List<QuestionnaireQuestion> {
        // An explicit section takes precedence, otherwise currentSection is used. If there are no
        // questions at all, the result is an empty list.
        val source = section?.questions ?: currentSection?.questions
        val visible = mutableListOf<QuestionnaireQuestion>()

        source?.forEach { question ->
            val hasCondition = question.condition?.isNotEmpty() == true

            if (!hasCondition) {
                visible += question
            } else {
                // A conditional question is shown through the first (visible) list from
                // splitByCondition, which is empty while its condition doesn't hold.
                val followups = QuestionnaireConditions.splitByCondition(question, answers).first
                if (followups.isNotEmpty()) {
                    visible += followups.toMutableList()
                }
            }
        }

        // toSet drops repeated questions by equality while keeping first-seen order.
        return visible.toSet().toMutableList()
    }

    // Counts sections that will be shown; answers of sections whose condition fails are cleared.
    fun countVisibleSections(
        answers: MutableMap<String, MutableMap<String, Map<String, AnswerValue?>>>,
        updateAnswers: (MutableMap<String, MutableMap<String, Map<String, AnswerValue?>>>) -> Unit
    ): Int {
        var count = 0

        questionnaire?.sections?.forEach { section ->
            val hasConditions = section.condition?.isNotEmpty() == true

            // Sections without a condition but with visible questions are counted directly. The
            // rest must pass the same test that moveNext uses.
            if (hasConditions || collectVisibleQuestions(section, answers).isEmpty()) {
                val groupMet = QuestionnaireConditions.evaluateSectionCondition(section, answers)
                if (groupMet != true || collectVisibleQuestions(section, answers).isEmpty()) {
                    // Only an explicit false clears the section's answers and reports the map,
                    // changed in place, through updateAnswers. A null result skips the section but
                    // keeps its answers.
                    if (groupMet == false) {
                        answers[section.key]?.clear()
                        updateAnswers.invoke(answers)
                    }
                    return@forEach
                }
            }

            count += 1
        }

        return count
    }

    fun getFileQuestionKeys(): List<String> {
        val keys = mutableListOf<String>()

        // Collects the keys of FILE questions in section and question order. A section with null
        // questions adds nothing.
        questionnaire?.sections?.forEach { section ->
            val sectionKeys = section.questions?.let { questions ->
                questions
                    .filter { q -> q.type == QuestionTypeEnum.FILE }
                    .map { q -> q.key }
                    .toMutableList()
            } ?: mutableListOf()

            keys += sectionKeys
        }

        return keys.toList()
    }

    fun getVisibilityState() = visibilityState

    fun getErrorState() = errorState
}
