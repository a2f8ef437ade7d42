/*
 * Wraps the controller's current settings in a new IdenfySettingsHolder, reading them through
 * getSettings() each time invoke runs.
 */
package app.di

import settings.IdenfySettingsHolder

internal class GallazaSettingsHolderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return IdenfySettingsHolder(GallazaServiceLocator.getGallazaController(owner).getSettings())
    }
}
