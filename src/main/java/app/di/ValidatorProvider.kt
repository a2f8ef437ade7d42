/*
 * invoke first calls ServiceLocator.getRxJavaUtilsProvider(owner). It then returns a new
 * DispatcherProviderImpl constructed with no arguments.
 */
package app.di

import app.support.DispatcherProviderImpl
import kotlin.jvm.functions.Function0

internal class ValidatorProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() =
        ServiceLocator.getRxJavaUtilsProvider(owner).let {
            DispatcherProviderImpl()
        }
}
