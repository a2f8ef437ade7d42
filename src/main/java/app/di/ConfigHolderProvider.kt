/*
 * Builds the app.identification BackActionResolver from the owner's config, which is passed
 * without a null check.
 */
package app.di

import app.identification.BackActionResolver
import kotlin.jvm.functions.Function0

internal class ConfigHolderProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = BackActionResolver(
        identificationUserDetails = owner.secureStorage.getConfig()
    )
}
