/*
 * Implements the SAM conversion resolver type by keeping the given resolvers and requesting a
 * nullable-value cache from the storage manager when constructed.
 */
package app.resolver

import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class SamResolverStorage(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamConversionResolver {
    private val resolvers: Iterable<Any> = samWithReceiverResolvers

    init {
        // The returned cache is not kept.
        storageManager.createCacheWithNullableValues<Any, Any>()
    }
}
