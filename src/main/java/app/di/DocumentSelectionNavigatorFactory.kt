/*
 * Builds a DocumentSelectionNavigator from the stored config, so invoking the factory before that
 * config is set throws NullPointerException.
 */
package app.di

import navigation2.DocumentSelectionNavigator

internal class DocumentSelectionNavigatorFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return DocumentSelectionNavigator(
            userDetailsService = owner.secureStorage.getConfig()!!,
        )
    }
}
