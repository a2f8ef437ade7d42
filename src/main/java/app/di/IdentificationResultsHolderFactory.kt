/*
 * Builds an IdentificationResultsHolder with sessionManager as its results-checking use case and
 * resourceLoader as its session data store, both read from the owner.
 */
package app.di

import identification2.IdentificationResultsHolder

internal class IdentificationResultsHolderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return IdentificationResultsHolder(
            checkingIdentificationResultsUseCase = owner.sessionManager,
            storeIdentificationSessionData = owner.resourceLoader,
        )
    }
}
