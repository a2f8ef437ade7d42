/*
 * Evaluates condition strings on questionnaire sections and questions against stored answers. It
 * decides whether a section applies and whether a question goes into a visible or a hidden list. A
 * condition is parts joined by "||" or "&&", each written as "answerKey.questionKey == option" or
 * "!= option". splitCondition breaks a part into its keys and option, then matchAnswer or
 * matchNegatedAnswer compares answers[answerKey][questionKey]["value"] with the option. The
 * matchers return null for a missing answer, which split skips and evaluateSectionCondition counts
 * as no match. The object holds no state, so its functions can be called in any order.
 */
package questionnaire.condition

import answer.AnswerValue
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireQuestion
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSection

internal object QuestionnaireConditions {
    /**
     * Returns true or false once the condition is evaluated, and null when the section or its
     * condition is null or no part holds "==" or "!=". "||" is tested first, so a condition
     * holding both "||" and "&&" is split only on "||".
     */
    fun evaluateSectionCondition(
        section: QuestionnaireSection?,
        answers: Map<String, Any?>
    ): Boolean? {
        val condition = section?.condition

        // orResult is used only by the "||" branch; equalsResult and notEqualsResult only by the
        // single-part branch.
        var orResult: Boolean? = null
        var equalsResult: Boolean? = null
        var notEqualsResult: Boolean? = null

        if (condition != null && condition.contains("||")) {
            val conditions = condition.split("||")

            conditions.forEach { cond ->
                if (cond.contains("==")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond)

                    val matched = matchAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    // Once a part has matched, orResult stays true; until then it follows the
                    // latest part, with null counted as false. For "a.x == 1 || b.y == 2" where
                    // only the second matches, orResult goes false, then true.
                    if (orResult != true) {
                        orResult = matched == true
                    }
                }

                if (cond.contains("!=")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond, "!=")
                    val matched = matchNegatedAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    if (orResult != true) {
                        orResult = matched == true
                    }
                }
            }

            // orResult is still null here only when no part held either operator.
            return orResult

        } else if (condition != null && condition.contains("&&")) {
            // Each part must add one to andCount, so a part with neither operator or with a
            // missing answer makes the result false. Three parts with two matches give 2 == 3,
            // which is false.
            var andCount = 0
            val conditions = condition.split("&&")

            conditions.forEach { cond ->
                if (cond.contains("==")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond)

                    val matched = matchAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    if (matched == true) {
                        andCount += 1
                    }
                }

                if (cond.contains("!=")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond, "!=")

                    val matched = matchNegatedAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    if (matched == true) {
                        andCount += 1
                    }
                }
            }

            return andCount == conditions.size

        } else {
            if (condition != null) {
                if (condition.contains("==")) {
                    val (keys, questionKey, optionKey) = splitCondition(condition)

                    // Comparing with true turns a null from matchAnswer into false, so
                    // equalsResult is never null once set.
                    equalsResult = matchAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    ) == true
                }

                if (condition.contains("!=")) {
                    val (keys, questionKey, optionKey) = splitCondition(condition, "!=")
                    notEqualsResult = matchNegatedAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    ) == true
                }
            }
        }
        // A later "!=" check overrides an earlier "==" check
        return notEqualsResult ?: equalsResult
    }

    // Splits "answerKey.questionKey <operator> option" into its three parts
    private fun splitCondition(cond: String, operator: String = "=="): Triple<String, String, String> {
        // Callers pass only a part that contains the operator, so the split gives at least two
        // pieces and the first two are taken. The left side must contain a dot, or the lookup at
        // index 1 throws. Example: "'profile.age' != 'adult'" gives Triple("profile", "age",
        // "adult").
        val (left, right) = cond.split(operator)
        val keys = left.removeQuotes().split(".").first()
        val questionKey = left.removeQuotes().split(".")[1]
        val optionKey = right.removeQuotes()
        return Triple(keys,questionKey, optionKey)
    }

    // Trims the part and drops the quotes around an option or key
    private fun String.removeQuotes(): String = trim().replace("\"", "").replace("'", "")

    private fun matchAnswer(
        optionKey: String,
        answerKey: String,
        questionKey: String,
        answers: Map<String, Any?>,
    ) : Boolean? {
        // Each value in answers must be a map of question keys or null, or the unchecked cast
        // throws. An answer map without questionKey returns null here. A missing answer map also
        // ends in null, through the safe calls below.
        if ((answers[answerKey] as Map<String, Any>?)?.containsKey(questionKey) == false) { return null }

        // The stored "value" must be an AnswerValue or null. A BooleanAnswer yields its own value,
        // or its negation when optionKey is "false".
        val question = (answers[answerKey] as Map<String, Any>?)?.get(questionKey) as Map<String, Any>?
        return when (val value = question?.get("value") as AnswerValue?) {
            is AnswerValue.StringAnswer -> value.value == optionKey
            is AnswerValue.BooleanAnswer -> value.value?.let { it != optionKey.equals("false", ignoreCase = true) }
            is AnswerValue.ListAnswer -> value.value?.contains(optionKey)
            // null covers a missing question map or a missing "value". Because the when is used as
            // a value, it must cover every AnswerValue subtype, so a new subtype needs a branch
            // here and in matchNegatedAnswer.
            null -> null
        }
    }

    /**
     * Mirrors matchAnswer with each comparison negated. A stored true with option "yes" gives
     * false here and true in matchAnswer, since any option other than "false" is read as true. A
     * stored null string gives null here, whereas matchAnswer returns false for it.
     */
    private fun matchNegatedAnswer(
        optionKey : String,
        answerKey : String,
        questionKey : String,
        answers : Map<String, Any?>,
    ): Boolean? {
        if ((answers[answerKey] as Map<String, Any>?)?.containsKey(questionKey) == false) { return null }

        val question = (answers[answerKey] as Map<String, Any>?)?.get(questionKey) as Map<String, Any>?
        return when (val value = question?.get("value") as AnswerValue?) {
            is AnswerValue.StringAnswer -> value.value?.let { it != optionKey }
            is AnswerValue.BooleanAnswer -> value.value?.let { it == optionKey.equals("false", ignoreCase = true) }
            is AnswerValue.ListAnswer -> value.value?.let { !it.contains(optionKey) }
            null -> null
        }
    }

    /**
     * Picks the questions whose condition text contains "key.question " with a trailing space, so
     * only parts with a space before the operator are found. Key "profile" and question "age"
     * match "profile.age == 'x'" but not "profile.age=='x'". A null key or question enters the
     * pattern as "null". The result is null, not an empty list, when order is null or nothing
     * matches.
     */
    fun filterByCondition(
        key: String?,
        question: String?,
        order: List<QuestionnaireQuestion>?
    ): ArrayList<QuestionnaireQuestion>? {
        if (order == null || order.none { it.condition?.contains("$key.${question} ") == true }) {
            return null
        }

        val filtered = arrayListOf<QuestionnaireQuestion>()

        // Matches keep the order they have in the input list.
        order.forEach { item ->
            if (item.condition?.contains("$key.${question} ") == true) {
                filtered.add(item)
            }
        }
        return  filtered
    }

    /**
     * The question can land in the visible list, the hidden list, both, or neither. Only the "&&"
     * branch changes the operator, so a condition without "||" or "&&" is split on "||" into one
     * part. A null question or condition yields two empty lists.
     */
    fun splitByCondition(
        question: QuestionnaireQuestion?,
        answers: Map<String, Any?>
    ): Pair<List<QuestionnaireQuestion>, List<QuestionnaireQuestion>> {
        val visible = mutableListOf<QuestionnaireQuestion>()
        val hidden = mutableListOf<QuestionnaireQuestion>()
        val condition = question?.condition

        if (condition != null && condition.contains("||")) {

            val (visibleList, hiddenList) = split(
                question = question,
                condition = condition,
                answers = answers
            )

            visible.addAll(visibleList)
            hidden.addAll(hiddenList)

        } else if (condition != null && condition.contains("&&")) {
            val (visibleList, hiddenList) = split(
                question = question,
                condition = condition,
                operator = "&&",
                answers = answers
            )

            visible.addAll(visibleList)
            hidden.addAll(hiddenList)

        } else {
            val (visibleList, hiddenList) = split(
                question = question,
                condition = condition,
                answers = answers
            )

            visible.addAll(visibleList)
            hidden.addAll(hiddenList)
        }

        // distinct drops repeats when several "||" parts gave the same result for the question.
        return visible.distinct() to hidden.distinct()
    }


    /**
     * In "||" mode each part adds the question to visible on true or to hidden on false, and skips
     * it on null. So "a.x == 1 || b.y == 2" with one match and one mismatch puts the question in
     * both lists.
     */
    private fun split(
        question: QuestionnaireQuestion?,
        answers: Map<String, Any?>,
        condition: String?,
        operator: String = "||"
    ): Pair<List<QuestionnaireQuestion>, List<QuestionnaireQuestion>> {
        val visible = arrayListOf<QuestionnaireQuestion>()
        val hidden = arrayListOf<QuestionnaireQuestion>()

        if (question == null || condition == null) return emptyList<QuestionnaireQuestion>() to emptyList()

        if (operator == "||") {
            condition.split(operator).forEach { cond ->
                if (cond.contains("==")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond)
                    val result = matchAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )
                    when (result) {
                        true -> visible.add(question)
                        false -> hidden.add(question)
                        else -> {}
                    }
                }

                if (cond.contains("!=")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond, "!=")
                    val result = matchNegatedAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    when (result) {
                        true -> visible.add(question)
                        false -> hidden.add(question)
                        else -> {}
                    }

                }
            }
        } else {
            // Here visible grows by one per matching part, and the size check below compares that
            // count with the number of parts.
            val split = condition.split(operator)

            split.forEach { cond ->
                if (cond.contains("==")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond)
                    val result = matchAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )
                    when (result) {
                        true -> visible.add(question)
                        false -> hidden.add(question)
                        else -> {}
                    }
                }

                if (cond.contains("!=")) {
                    val (keys, questionKey, optionKey) = splitCondition(cond, "!=")
                    val result = matchNegatedAnswer(
                        optionKey = optionKey,
                        questionKey = questionKey,
                        answerKey = keys,
                        answers = answers
                    )

                    when (result) {
                        true -> visible.add(question)
                        false -> hidden.add(question)
                        else -> {}
                    }
                }
            }

            // Visible only when every part matched, otherwise hidden
            if (visible.size == split.size) {
                hidden.clear()
            } else {
                // Hidden keeps only the entries from parts that gave false. For two parts where
                // one matches and the other's answer is missing, visible holds 1 of 2 and is
                // cleared while hidden stays empty, so both lists come back empty.
                visible.clear()
            }
        }

        return visible to hidden
    }
}
