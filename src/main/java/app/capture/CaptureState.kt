/*
 * Models capture as either idle or holding a captured result and image. The captured state carries
 * one mutable flag that can only go from true to false.
 */
package app.capture

import com.smartengines.id.IdResult

sealed class CaptureState {
    object IdleState : CaptureState()

    class ImageCaptured(
        val idResult: IdResult,
        val image: AutoCaptureImages,
    ) : CaptureState() {

        /**
         * Whether the image is still marked as fully visible; cleared by [markNotFullyVisible].
         */
        var isFullyVisible = true
            private set

        fun markNotFullyVisible() {
            isFullyVisible = false
        }

        /**
         * Equality and the hash include isFullyVisible, so calling markNotFullyVisible changes
         * both. Two captures with equal data differ once only one of them is marked.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageCaptured) return false
            if (idResult != other.idResult) return false
            if (image != other.image) return false
            return isFullyVisible == other.isFullyVisible
        }

        override fun hashCode(): Int {
            var result = idResult.hashCode()
            result = 31 * result + image.hashCode()
            return 31 * result + isFullyVisible.hashCode()
        }

        override fun toString(): String =
            "ImageCaptured(idResult=$idResult, image=$image, isFullyVisible=$isFullyVisible)"
    }
}
