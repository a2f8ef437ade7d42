/*
 * Holds a crop region's float corners and size, all defaulting to zero.
 */
package app.cropping2

data class CroppingArea(
    val startX: Float = 0f,
    val startY: Float = 0f,
    val endX: Float = 0f,
    val endY: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f,
)
