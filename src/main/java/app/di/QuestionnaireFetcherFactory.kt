/*
 * Builds a QuestionnaireFetcherImpl with its own newly requested API client, along with the
 * owner's user details store and logging use case.
 */
package app.di

import questionnaire.api.QuestionnaireFetcherImpl

internal class QuestionnaireFetcherFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return QuestionnaireFetcherImpl(
            apiService = owner.apiServiceProvider.createApiService(),
            storeUserDetails = owner.storeUserDetails,
            loggingHandler = owner.loggingUseCase,
        )
    }
}
