/*
 * Builds an AuthTokenRequestFactory from the settings of the controller returned by
 * ServiceLocator.getController(owner).
 */
package app.di

import app.gallaza.request.AuthTokenRequestFactory
import kotlin.jvm.functions.Function0

internal class SettingsRepositoryProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return AuthTokenRequestFactory(gallazaSettings = ServiceLocator.getController(owner).settings)
    }
}
