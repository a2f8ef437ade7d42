package app.di

import camera2.CameraEventSource
import kotlin.jvm.functions.Function0

/**
 * Singleton factory returning a new CameraEventSource on every invoke.
 */
internal object ListenerProvider : Function0<Any> {
    override fun invoke() = CameraEventSource()
}
