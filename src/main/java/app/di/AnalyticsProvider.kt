/*
 * Supplies a new StepFinishedHandler per invoke, built from the owner's config, which must be
 * non-null, and a newly created session context.
 */
package app.di

import app.photos.StepFinishedHandler
import kotlin.jvm.functions.Function0

internal class AnalyticsProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = StepFinishedHandler(
        identificationUserDetailsService = owner.secureStorage.getConfig()!!,
        backgroundCameraPhotosHolderUseCase = owner.createSessionContext()
    )
}
