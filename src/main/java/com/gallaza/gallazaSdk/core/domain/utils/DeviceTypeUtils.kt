/*
 * Extends DeviceType's companion so that currentDeviceType always returns
 * GallazaDeviceTypeEnum.MOBILE_SDK.
 */
package com.gallaza.gallazaSdk.core.domain.utils

import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum

fun DeviceType.Companion.currentDeviceType() = GallazaDeviceTypeEnum.MOBILE_SDK
