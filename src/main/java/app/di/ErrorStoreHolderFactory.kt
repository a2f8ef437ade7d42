/*
 * Wraps the error store from GallazaServiceLocator.getErrorStore(owner) in a new ErrorStoreHolder
 * on each invoke.
 */
package app.di

import app.identification2.ErrorStoreHolder

internal class ErrorStoreHolderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return ErrorStoreHolder(GallazaServiceLocator.getErrorStore(owner))
    }
}
