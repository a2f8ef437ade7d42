package com.gallaza.gallazaSdk.camerasession.facecamerasession.domain.utils

/**
 * These thresholds are var, so a change anywhere applies to every later detection.
 */
object ConstsFaceDetection {


    /**
     * Face detection oval fraction size must have at least this percent of the frame.
     */
    var faceDetectionBigFaceThreshold = 0.95

    /**
     * If face size is smaller than this fraction, request user to bring face closer
     */
    var faceDetectionSmallFaceThreshold = 1.35
    const val FACE_DETECTION_FRAME_TAKING_DURATION = 500L
}
