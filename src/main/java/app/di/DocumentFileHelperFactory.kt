/*
 * Creates a DocumentFileHelper from the owner's application and logging use case on each invoke.
 */
package app.di

import app.support.DocumentFileHelper

internal class DocumentFileHelperFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return DocumentFileHelper(owner.application, owner.loggingUseCase)
    }
}
