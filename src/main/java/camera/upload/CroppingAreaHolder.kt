package camera.upload

import app.cropping2.CroppingArea

/**
 * The area is immutable; each setter swaps in a modified copy.
 */
class CroppingAreaHolder {
    var croppingArea = CroppingArea()
        private set

    fun setWidth(width: Float) {
        croppingArea = croppingArea.copy(width = width)
    }

    fun setTop(top: Float) {
        croppingArea = croppingArea.copy(startY = top)
    }

    fun setBottom(bottom: Float) {
        // Height is derived from the current startY, so setTop must run first. For example, bottom
        // 300 and startY 100 give height 200.
        croppingArea = croppingArea.copy(height = bottom - croppingArea.startY)
    }

    fun reset() {
        croppingArea = croppingArea.copy(startX = 0f)
    }
}
