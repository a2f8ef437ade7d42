/*
 * Creates a Base64ImageEncoder from the application context rather than an activity context, read
 * from the owner on each invoke.
 */
package app.di

import app.gallaza.steps.Base64ImageEncoder

internal class Base64ImageEncoderFactory(
    private val owner: GallazaServiceLocator,
) : Function0<Any> {
    override fun invoke(): Any {
        return Base64ImageEncoder(owner.application.getApplicationContext())
    }
}
