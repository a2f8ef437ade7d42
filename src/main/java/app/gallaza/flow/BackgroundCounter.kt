package app.gallaza.flow

/**
 * How many times the app went to the background and has not come back yet. The background slice
 * counts up on each trip away; the handler counts down as the app returns.
 */
class BackgroundCounter {
    private var count = 0L

    fun increment() {
        count++
    }

    fun decrement() {
        count--
    }

    fun count(): Long = count
}
