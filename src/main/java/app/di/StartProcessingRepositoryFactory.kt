/*
 * Gives each new StartProcessingRepository its own API client, created from the owner's provider
 * when invoke runs.
 */
package app.di

import app.identification.StartProcessingRepository

internal class StartProcessingRepositoryFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return StartProcessingRepository(owner.apiServiceProvider.createApiService())
    }
}
