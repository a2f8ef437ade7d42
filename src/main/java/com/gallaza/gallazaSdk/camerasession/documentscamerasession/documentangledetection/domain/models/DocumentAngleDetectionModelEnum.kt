package com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models

/**
 * Enum used to determine what type of category a frame belongs to.
 */
enum class DocumentAngleDetectionModelEnum {
    // @formatter:off
    BOTTOM_LEFT, BOTTOM_RIGHT, TOP_RIGHT, TOP_LEFT, CENTER, CAPTURE, MODEL_TIME_OUT, SESSION_TIME_OUT
    // @formatter:on
}
