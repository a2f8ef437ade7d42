/*
 * Creates a UserDetailsProvider from the owner's config, which must be non-null or !! throws.
 */
package app.di

import app.userdetails.UserDetailsProvider
import kotlin.jvm.functions.Function0

internal class RequestHandlerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = UserDetailsProvider(owner.secureStorage.getConfig()!!)
}
