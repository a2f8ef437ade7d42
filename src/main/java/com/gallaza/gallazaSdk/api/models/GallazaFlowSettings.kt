package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

/**
 * Represents the settings for the gallaZa flow.
 * @property steps The list of steps in the gallaZa flow.
 */
data class GallazaFlowSettings (
    val steps: List<Step>,
)
