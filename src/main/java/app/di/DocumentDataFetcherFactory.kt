/*
 * Builds a DocumentDataFetcher with a newly requested API client. The user-details config must
 * already be set, because getConfig()!! throws NullPointerException while it is null.
 */
package app.di

import app.gallaza.DocumentDataFetcher

internal class DocumentDataFetcherFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return DocumentDataFetcher(
            apiService = owner.apiServiceProvider.createApiService(),
            loggingHandler = owner.loggingUseCase,
            userDetailsService = owner.secureStorage.getConfig()!!,
        )
    }
}
