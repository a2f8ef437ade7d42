package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

@Keep
data class QuestionnaireQuestion(
    val key: String,
    val title: String? = null,
    val description: String? = null,
    val placeholder: String? = null,
    val type: QuestionTypeEnum? = null,
    val required: Boolean? = null,
    val choices: List<QuestionChoice>? = null,
    val condition: String? = null,
)
