package com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model

/**
 * Gallaza instruction type enum to hold what type of instructions we should show to the users.
 */
enum class GallazaInstructionsType {
    NONE,
    DIALOG,
}
