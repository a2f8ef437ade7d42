/*
 * Wraps the owner's resourceLoader, supplied as session data storage, in a new SessionDataProvider
 * on each invoke.
 */
package app.di

import app.gallaza.SessionDataProvider
import kotlin.jvm.functions.Function0

internal class LocalizationProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return SessionDataProvider(storeIdentificationSessionData = owner.resourceLoader)
    }
}
