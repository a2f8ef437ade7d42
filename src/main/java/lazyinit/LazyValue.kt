package lazyinit

/** A value built on its first read and kept for the reads after. */
interface LazyValue<T> {
    fun getValue(): T
}

object LazyFactory {
    fun <T> create(initializer: () -> T): LazyValue<T> = object : LazyValue<T> {
        private val kept = lazy(initializer)
        override fun getValue(): T = kept.value
    }
}
