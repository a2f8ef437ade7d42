package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongProgressionIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end = last

    /**
     * False for an empty progression, such as first 5 and last 1 with step 1.
     */
    private var pending = if (step > 0) first <= last else first >= last
    private var next = if (pending) first else end

    override fun hasNext(): Boolean = pending

    override fun nextLong(): Long {
        val next = next
        // Stops only on an exact match with end: 0 to 10 step 5 gives 0, 5, 10.
        if (next == end) {
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            this.next += step
        }
        return next
    }
}
