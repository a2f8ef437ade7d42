package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

@Keep
data class QuestionnaireModel(
    val title: String? = null,
    val description: String? = null,
    val sections: List<QuestionnaireSection>? = null,
)
