/*
 * Exposes a native check on a path, loading native-lib the first time the object is used.
 */
package com.gallaza.gallazaSdk.core.domain.utils

object VirtualCameraCheck {
    external fun isVirtualCamera(path: String): Int

    init {
        System.loadLibrary("native-lib")
    }
}
