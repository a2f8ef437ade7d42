/*
 * Creates a CountrySkippingNavigator from the owner's config, which must be non-null or !! throws
 * before construction.
 */
package app.di

import kotlin.jvm.functions.Function0
import navigation2.CountrySkippingNavigator

internal class TokenStoreProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return CountrySkippingNavigator(
            identificationUserDetailsService = owner.secureStorage.getConfig()!!
        )
    }
}
