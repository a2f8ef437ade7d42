package cache

import java.util.concurrent.ConcurrentHashMap

object CacheConstants {
    @JvmField
    val initialValue = 0

    init {
        // The map is created but not stored.
        ConcurrentHashMap<Any, Any>()
    }
}
