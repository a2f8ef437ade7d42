package camera.upload

import app.cropping2.CroppingArea

/**
 * The area is immutable; each setter swaps in a modified copy.
 */
class CroppingAreaHolder {
    var croppingArea = CroppingArea()
        private set

    fun setBottom(bottom: Float) {
        croppingArea = croppingArea.copy(width = bottom)
    }

    fun setLeft(left: Float) {
        croppingArea = croppingArea.copy(startY = left)
    }

    fun setRight(right: Float) {
        // Height is derived from the current startY, so setLeft must run first. For example, right
        // 300 and startY 100 give height 200.
        croppingArea = croppingArea.copy(height = right - croppingArea.startY)
    }

    fun reset() {
        croppingArea = croppingArea.copy(startX = 0f)
    }
}
