/*
 * Names where a detected face lies against the on-screen oval, or that none was found.
 */
package com.gallaza.gallazaSdk.facecamerasession.ui.uiviewmodels

enum class FaceDetectionResultModel {
    FaceInsideOval, FaceOutsideOval, FaceNotDetected
}
