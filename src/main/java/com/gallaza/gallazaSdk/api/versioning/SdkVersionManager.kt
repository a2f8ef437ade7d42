package com.gallaza.gallazaSdk.api.versioning

/**
 * Holds the current SDK version and flavor.
 */
object SdkVersionManager {
    var flavor: String = "MOBILE_SDK"
    var version: String = "8.6.0"

    /**
     * Recomputed on each read, so it follows later changes; defaults give "Android MOBILE_SDK
     * 8.6.0".
     */
    val versionAndFlavor: String
        get() = "Android $flavor $version"
}
