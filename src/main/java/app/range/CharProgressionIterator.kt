package app.range

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val end = last.code
    /**
     * True only when first can reach last moving in the step's direction.
     */
    private var pending = if (this.step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    private var next = if (pending) first.code else end

    override fun hasNext(): Boolean = pending

    override fun nextChar(): Char {
        val value = next
        // Iteration ends only when value equals end, so last must lie on the progression: 'a' to
        // 'e' step 2 gives a, c, e.
        if (value == end) {
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
