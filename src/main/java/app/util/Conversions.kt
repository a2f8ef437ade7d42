package app.util

/**
 * A pixel measure computed as a Double, as the whole pixels that Bitmap calls take (fraction dropped).
 */
fun Double.convert(): Int = toInt()
