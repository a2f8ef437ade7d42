/*
 * Wraps the owner's application in a new AppContextHolder each time invoke is called.
 */
package app.di

import appcontext.AppContextHolder

internal class ContextFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return AppContextHolder(owner.application)
    }
}
