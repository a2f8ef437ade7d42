/*
 * Lazily splits input into the ranges between matches that getNextMatch reports as (index, length)
 * pairs, beginning at startIndex clamped into the input. When limit is positive, at most limit
 * ranges come out and the last holds the rest of the input. Example: "a,b" with a comma matcher
 * gives 0 until 1, then 2..2.
 */
package kotlin.text

private class b_2(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        // hasNext computes and caches one item; next hands it out and resets the state to -1, so
        // repeated hasNext calls never skip an item.
        private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        private var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        private var nextSearchIndex: Int = currentStartIndex
        private var nextItem: IntRange? = null
        private var counter: Int = 0

        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // counter rises on each computed range, so with limit 2 the second range is the
                // whole remainder, whatever matches remain.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    // A negative search index tells the following call that the input is used up.
                    nextSearchIndex = -1
                } else {
                    val match = input.getNextMatch(nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // An empty match would be found again at the same index forever, so the
                        // search moves one char ahead while the next range still starts at the
                        // match.
                        nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                    }
                }
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }
    }
}
