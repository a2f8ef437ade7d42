package com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels

/**
 * For each faceDetection frame a result is computed, e.g. whether the face is inside or outside the oval, its size relative to the oval, or why it could not be used.
 */
enum class FaceDetectionResultModel {
    FaceInsideOval,
    FaceOutsideOval,
    FaceNotDetected,
    FaceDetectionFailure,
    FaceTooFarAway,
    FaceTooClose,
    TooManyFaces,
    EyesClosed
}
