package events

/**
 * A value that LiveData hands on once: the first getContentIfNotHandled returns it, later calls
 * return null. content always reads the value.
 */
open class Event<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
