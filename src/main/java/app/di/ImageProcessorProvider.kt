/*
 * Creates a QuestionnaireSubmitterImpl on each invoke from the API service, the user-details store
 * and the logger. The owner's config is supplied as scanRefProvider.
 */
package app.di

import kotlin.jvm.functions.Function0
import questionnaire.api.QuestionnaireSubmitterImpl

internal class ImageProcessorProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        // Unlike some sibling providers, this one passes getConfig() without !!, so a null config
        // reaches the constructor unchanged.
        return QuestionnaireSubmitterImpl(
            apiService = owner.apiServiceProvider.createApiService(),
            storeUserDetails = owner.storeUserDetails,
            loggingHandler = owner.loggingUseCase,
            scanRefProvider = owner.secureStorage.getConfig()
        )
    }
}
