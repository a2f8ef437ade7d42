package com.gallaza.gallazaSdk.start

import org.tensorflow.lite.gpu.CompatibilityList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's GPU under Robolectric (README: the device's stand-ins): TensorFlow
 * Lite's GPU delegate is native code for phones, which the JVM can't load, so the compatibility
 * list finds no GPU delegate for this device and inference would run on the CPU. Registered in
 * src/test/resources/robolectric.properties (org.tensorflow.lite.gpu instrumented).
 */
@Implements(value = CompatibilityList::class, isInAndroidSdk = false)
class GpuStandIn {
    @Implementation
    fun __constructor__() {}

    @Implementation
    fun isDelegateSupportedOnThisDevice() = false

    @Implementation
    fun close() {}
}
