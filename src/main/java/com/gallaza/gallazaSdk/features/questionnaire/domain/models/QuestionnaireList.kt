package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

@Keep
data class QuestionnaireList(
    val questionnaire: QuestionnaireModel? = null,
)
