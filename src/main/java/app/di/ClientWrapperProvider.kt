/*
 * Creates an AndroidCountryListProvider bound to the owner's application object on each invoke.
 */
package app.di

import gallaza.countries.AndroidCountryListProvider
import kotlin.jvm.functions.Function0

internal class ClientWrapperProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = AndroidCountryListProvider(
        application = owner.application
    )
}
