package collections

/**
 * Static forms of the standard collection functions, for callers that name them as calls on an
 * object.
 */
object CollectionUtils {

    fun <T> toList(array: Array<out T>): ArrayList<T> = ArrayList(array.asList())

    /**
     * Removes in place every element that matches; the list must be mutable underneath.
     */
    fun <T> removeAll(list: List<T>, predicate: (T) -> Boolean): Boolean =
        (list as MutableList<T>).removeAll(predicate)

    fun <T> first(list: List<T>): T = list.first()

    fun <T> firstOrNull(iterable: Iterable<T>): T? = iterable.firstOrNull()

    fun lastIndex(list: List<*>): Int = list.lastIndex

    fun <T> containsElement(iterable: Iterable<T>, element: T): Boolean = iterable.contains(element)

    /** The elements of [collection] followed by [element]. */
    fun <T> appended(element: T, collection: Collection<T>): List<T> = collection + element
}
