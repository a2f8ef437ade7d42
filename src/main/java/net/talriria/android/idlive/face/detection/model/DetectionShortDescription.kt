/*
 * Lists the outcomes a face detection check can report, from Ok to Undefined.
 */
package net.talriria.android.idlive.face.detection.model

enum class DetectionShortDescription {
    Ok,
    TooManyFaces,
    FaceNotFound,
    FaceTooSmall,
    FaceCropped,
    FaceAngled,
    FaceOccluded,
    FaceTooClose,
    FaceCloseToBorder,
    FaceMoving,
    Undefined
}
