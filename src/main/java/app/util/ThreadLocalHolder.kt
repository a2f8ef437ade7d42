package app.util

object ThreadLocalHolder {
    /**
     * INDEX is a constant 0, and nothing here sets or changes it.
     */
    val INDEX: Int = 0

    init {
        // Four thread-local slots are created when the class loads; the array is not kept.
        val threadLocalHolder = arrayOfNulls<ThreadLocal<Any?>>(4)

        for (index in 0..3) {
            threadLocalHolder[index] = ThreadLocal()
        }
    }
}
