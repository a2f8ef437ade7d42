/*
 * Gives a comparable range's start and its inclusive end.
 */
package app.range

internal interface ClosedBounds<T : Comparable<T>> {
    public val start: T
    public val endInclusive: T
}
