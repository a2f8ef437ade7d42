/*
 * Holds a rectangle's integer edges, each defaulting to zero.
 */
package app.cropping2

data class RectangleCoordinates(
    val rectangleLeft: Int = 0,
    val rectangleTop: Int = 0,
    val rectangleRight: Int = 0,
    val rectangleBottom: Int = 0
)
