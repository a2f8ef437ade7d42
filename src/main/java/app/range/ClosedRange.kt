package app.range

/**
 * A range whose order comes from lessThan.
 */
internal interface ClosedRange<T : Comparable<T>> : ClosedBounds<T> {

    fun lessThan(a: T, b: T): Boolean

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean

    /**
     * Checks whether the range is empty.
     */
    public fun isEmpty(): Boolean
}
