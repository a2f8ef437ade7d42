package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

@Keep
data class QuestionChoice(
    val key: String?,
    val title: String?,
)
