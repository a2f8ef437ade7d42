package com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model

/** Type of object user is taking a photo of */
enum class PhotoToCroppingType {
    /**
     * A document is either with or without a rectangle; a face has one type only.
     */
    DOCUMENT_RECTANGLE,
    FACE,
    DOCUMENT_NO_RECTANGLE
}
