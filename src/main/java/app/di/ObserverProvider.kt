package app.di

import camera2.NoOpCameraListener
import kotlin.jvm.functions.Function0

/**
 * Singleton factory returning a new NoOpCameraListener on every invoke.
 */
internal object ObserverProvider : Function0<Any> {
    override fun invoke() = NoOpCameraListener()
}
