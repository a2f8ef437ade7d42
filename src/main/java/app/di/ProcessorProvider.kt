/*
 * Builds a LivenessSessionHandler from the owner's subscriptionBag, not from the library-lifecycle
 * disposables, together with the schedulers and error routing.
 */
package app.di

import faceauth.LivenessSessionHandler
import kotlin.jvm.functions.Function0

internal class ProcessorProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke() = LivenessSessionHandler(
        compositeDisposable = owner.subscriptionBag,
        rxJavaUtils = owner.configStore,
        handleErrorUseCase = owner.stepRouter
    )
}
