/*
 * Three-valued result of a valid-face check: yes, no, or unknown.
 */
package net.talriria.android.idlive.face.camera.detection.images

import net.talriria.android.idlive.face.common.annotaions.InternalNonStableClass

@InternalNonStableClass
enum class IsThereValidFace {
    Yes, No, Unknown
}
