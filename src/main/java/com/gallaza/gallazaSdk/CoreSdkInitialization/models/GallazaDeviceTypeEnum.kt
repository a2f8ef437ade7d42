package com.gallaza.gallazaSdk.CoreSdkInitialization.models

/** What the SDK runs inside: the partner's own mobile app, or a host app through this SDK. */
enum class GallazaDeviceTypeEnum {
    MOBILE_APP,
    MOBILE_SDK
}
