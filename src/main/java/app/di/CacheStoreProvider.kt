/*
 * Creates a PhotoCache on each invoke with its own new empty HashMap. It also passes the owner's
 * config without a null check.
 */
package app.di

import java.util.HashMap
import kotlin.jvm.functions.Function0
import photo.cache.PhotoCache

internal class CacheStoreProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = PhotoCache(
        documentsPhotoHolder = HashMap(),
        stepPolicy = owner.secureStorage.getConfig()
    )
}
