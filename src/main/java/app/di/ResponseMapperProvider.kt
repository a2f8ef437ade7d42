/*
 * Builds a DocumentUserDetailsStore on each invoke from a config that must be non-null, together
 * with the owner's cryptoKeys.
 */
package app.di

import app.userdetails.DocumentUserDetailsStore
import kotlin.jvm.functions.Function0

internal class ResponseMapperProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return DocumentUserDetailsStore(
            overriddenLocalizations = owner.secureStorage.getConfig()!!,
            cryptoKeys = owner.cryptoKeys
        )
    }
}
