package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

/** condition, when set, decides from earlier answers whether the section is shown. */
@Keep
data class QuestionnaireSection(
    val key: String? = null,
    val title: String? = null,
    val description: String? = null,
    val condition: String? = null,
    val questions: List<QuestionnaireQuestion>? = null,
)
