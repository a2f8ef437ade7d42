package com.gallaza.gallazaSdk.features.questionnaire.domain.models

import androidx.annotation.Keep

/**
 * Answers by section key, then question key: {"value": answer}, or null for no answer. Moshi writes
 * the maps in the order the given maps keep.
 */
@Keep
data class SectionSubmissionModel(
    val sections: Map<String, Map<String, Map<String, Any?>?>>,
)
