/*
 * Builds the camera.upload BackActionResolver, which is a separate type from the
 * app.identification one, from a config that must be non-null.
 */
package app.di

import camera.upload.BackActionResolver
import kotlin.jvm.functions.Function0

internal class FlowControllerProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return BackActionResolver(owner.secureStorage.getConfig()!!)
    }
}
