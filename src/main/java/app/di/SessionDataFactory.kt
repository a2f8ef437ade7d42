/*
 * Builds a DocumentAngleDetector from the logging use case and the user-details config, which must
 * already be set or getConfig()!! throws.
 */
package app.di

import gallaza.angle.DocumentAngleDetector

internal class SessionDataFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return DocumentAngleDetector(
            gallazaInternalLoggingHandlerUseCase = owner.loggingUseCase,
            identificationUserDetailsService = owner.secureStorage.getConfig()!!,
        )
    }
}
