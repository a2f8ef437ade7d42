package net.talriria.android.idlive.face.detection.interfaces

/**
 * Face detector that tells whether the last image it detected on is good enough to be captured
 * automatically.
 *
 * @param I image type
 * @param R detection result type
 */
interface AutocaptureFaceDetector<I, R> {

    /**
     * Detect faces on [image]
     */
    fun detect(image: I): R

    /**
     * Return `true` if the image from the last [detect] call holds a face suitable for capturing
     */
    fun isLastImageSuitableForCapturing(): Boolean
}
