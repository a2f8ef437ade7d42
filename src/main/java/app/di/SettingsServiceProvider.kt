/*
 * Creates a ReportErrorUseCase on each invoke from the controller's settings, the owner's logger
 * and a newly requested API service.
 */
package app.di

import app.identification2.ReportErrorUseCase
import kotlin.jvm.functions.Function0

internal class SettingsServiceProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = ReportErrorUseCase(
        settings = ServiceLocator.getController(owner).settings,
        loggingUseCase = owner.loggingUseCase,
        apiService = owner.apiServiceProvider.createApiService()
    )
}
