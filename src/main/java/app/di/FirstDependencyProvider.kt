/*
 * Wraps the owner's errorReporter in a new UploadedPhotosStateHolder on each invoke.
 */
package app.di

import app.identification.UploadedPhotosStateHolder
import kotlin.jvm.functions.Function0

internal class FirstDependencyProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = UploadedPhotosStateHolder(owner.errorReporter)
}
