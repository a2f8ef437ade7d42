/*
 * Builds an AutoIdentificationStatusUpdater around owner.fraudChecker.selfieCaptureMatcher, which
 * is read from the owner each time invoke runs.
 */
package app.di

import app.identification.AutoIdentificationStatusUpdater

internal class AutoIdentificationStatusUpdaterFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return AutoIdentificationStatusUpdater(owner.fraudChecker.selfieCaptureMatcher)
    }
}
