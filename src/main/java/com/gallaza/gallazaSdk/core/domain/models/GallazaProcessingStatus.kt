package com.gallaza.gallazaSdk.core.domain.models

/**
 * Enum for gallaza processing statuses.
 *
 * FINISHED, PROCESSING, NOT_STARTED
 */
enum class GallazaProcessingStatus(val status: String) {
    /**
     * Each status string equals its constant's name, so renaming a constant leaves its string
     * unchanged.
     */
    FINISHED("FINISHED"), PROCESSING("PROCESSING"), NOT_STARTED("NOT_STARTED")
}
