/*
 * Returns a new IdentificationCancellerImpl on each invoke. Its only dependency is an API service
 * taken from the owner's provider at call time.
 */
package app.di

import app.gallaza.steps.IdentificationCancellerImpl
import kotlin.jvm.functions.Function0

internal class ApiGatewayProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return IdentificationCancellerImpl(
            apiService = owner.apiServiceProvider.createApiService()
        )
    }
}
