package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgressionIterator(first: Int, last: Int, private val step: Int) : IntIterator() {
    private val end = last

    /**
     * False for an empty progression, such as first 5 and last 1 with step 1.
     */
    private var pending = if (step > 0) first <= last else first >= last
    private var next = if (pending) first else end

    override fun hasNext(): Boolean = pending

    override fun nextInt(): Int {
        val next = next
        // Stops only on an exact match with end: 1 to 7 step 3 gives 1, 4, 7.
        if (next == end) {
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            this.next += step
        }
        return next
    }
}
