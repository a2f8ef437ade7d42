package util

object MapUtils {

    /**
     * A copy two levels deep, in the same order, whose inner maps can be edited without changing
     * the given ones.
     */
    fun <K, K2, V> toLinkedHashMap(map: Map<K, Map<K2, V>>): LinkedHashMap<K, MutableMap<K2, V?>> {
        val copy = LinkedHashMap<K, MutableMap<K2, V?>>()
        for ((key, inner) in map) copy[key] = LinkedHashMap(inner)
        return copy
    }
}
