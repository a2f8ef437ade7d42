package com.gallaza.gallazaSdk.start

import com.gallaza.gallazaSdk.core.domain.utils.VirtualCameraCheck
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the device's virtual-camera check under Robolectric (README: the device's
 * stand-ins): VirtualCameraCheck.isVirtualCamera is the maker's native code, whose library can't be
 * had, so the library isn't loaded (Robolectric skips System.loadLibrary in an instrumented class)
 * and the device's camera counts as a real one. Registered in
 * src/test/resources/robolectric.properties (VirtualCameraCheck instrumented).
 */
@Implements(value = VirtualCameraCheck::class, isInAndroidSdk = false)
class VirtualCameraStandIn {
    @Implementation
    fun isVirtualCamera(path: String) = 0
}
