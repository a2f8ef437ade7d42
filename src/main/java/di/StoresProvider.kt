/*
 * Builds every store eagerly, when the provider is constructed rather than on first use, so all
 * callers reaching them through the same provider share their state. The callbacks handler wraps
 * the exact identificationResultStore instance that identificationResultStore() returns.
 */
package di

import app.results.state.ResultHolderImpl
import callbacks.CallbacksHandlingUseCaseImpl
import stores.SessionFlowStore
import stores.SessionStateStore
import stores.SessionStepStore

/** One instance of each session store; every accessor hands out the same instance. */
class StoresProvider {

    private val sessionStateStore = SessionStateStore()
    private val sessionFlowStore = SessionFlowStore()
    private val sessionStepStore = SessionStepStore()
    /**
     * Must stay declared before callbacksHandlingUseCase, which takes it in its constructor;
     * Kotlin runs property initializers in declaration order.
     */
    private val identificationResultStore = ResultHolderImpl()
    /** Delivers the result held by identificationResultStore. */
    private val callbacksHandlingUseCase = CallbacksHandlingUseCaseImpl(identificationResultStore)

    fun sessionStateStore(): SessionStateStore = sessionStateStore

    fun sessionFlowStore(): SessionFlowStore = sessionFlowStore

    fun sessionStepStore(): SessionStepStore = sessionStepStore

    fun identificationResultStore(): ResultHolderImpl = identificationResultStore

    fun callbacksHandlingUseCase(): CallbacksHandlingUseCaseImpl = callbacksHandlingUseCase
}
