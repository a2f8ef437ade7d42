package app.resolver

import collections.EmptyList
import storage.StorageManager

/**
 * Each construction calls createCache once, for its side effect.
 */
class SamResolverStorage(
    storageManager: StorageManager,
    samWithReceiverResolvers: EmptyList
) : SamResolver {
    private val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        // The returned cache is not kept.
        storageManager.createCache()
    }
}
