/*
 * Holds two ints and allows destructuring, e.g. val (x, y) = pair.
 */
package app.geometry

class IntPair(
    val x: Int,
    val y: Int,
) {
    operator fun component1() = x

    operator fun component2() = y
}
