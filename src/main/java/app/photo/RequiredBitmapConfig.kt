/*
 * Holds an integer crop rectangle: origin x, y, plus width and height.
 */
package app.photo

data class RequiredBitmapConfig(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)
