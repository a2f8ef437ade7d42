package com.gallaza.gallazaSdk.api.models

/**
 * Enum for selecting how to handle document selection.
 */
enum class GallazaDocumentSelectionTypeEnum {
    /**
     * Navigates when the continue button is pressed.
     */
    NAVIGATE_ON_CONTINUE_BUTTON,

    /**
     * Navigates as soon as an item is selected.
     */
    NAVIGATE_ON_ITEM_SELECTION
}
