/*
 * Pairs a JPEG image with the three-state result of checking it for a valid face.
 */
package net.talriria.android.idlive.face.camera.detection.images

import net.talriria.android.idlive.face.camera.images.Jpeg
import net.talriria.android.idlive.face.common.annotaions.InternalNonStableClass

@InternalNonStableClass
data class Selfie(val image: Jpeg, val isThereValidFace: IsThereValidFace)
