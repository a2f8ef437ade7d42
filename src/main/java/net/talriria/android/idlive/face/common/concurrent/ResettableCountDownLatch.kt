package net.talriria.android.idlive.face.common.concurrent

import java.util.concurrent.TimeUnit

/**
 * A count-down latch that can be re-armed: once the count reaches zero, [resetIfCountZero] sets
 * it back to [count] so the next [await] waits again.
 */
class ResettableCountDownLatch(private val count: Int) {
    private val lock = Object()
    private var current = count

    init {
        require(count >= 0) { "count < 0" }
    }

    /**
     * Decrement the count, releasing all waiting threads when it reaches zero
     */
    fun countDown() = synchronized(lock) {
        if (current > 0) {
            current--
            if (current == 0) lock.notifyAll()
        }
    }

    /**
     * Wait until the count reaches zero
     */
    @Throws(InterruptedException::class)
    fun await() = synchronized(lock) {
        while (current > 0) lock.wait()
    }

    /**
     * Wait until the count reaches zero or [timeout] passes
     * @return `true` if the count reached zero, `false` if the time ran out
     */
    @Throws(InterruptedException::class)
    fun await(timeout: Long, unit: TimeUnit): Boolean = synchronized(lock) {
        val deadline = System.nanoTime() + unit.toNanos(timeout)
        while (current > 0) {
            val left = deadline - System.nanoTime()
            if (left <= 0) return false
            TimeUnit.NANOSECONDS.timedWait(lock, left)
        }
        true
    }

    /**
     * Set the count back to its initial value if it has reached zero
     */
    fun resetIfCountZero() = synchronized(lock) {
        if (current == 0) current = count
    }
}
