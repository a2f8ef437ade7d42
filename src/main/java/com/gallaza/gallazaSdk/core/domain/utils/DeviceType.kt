/*
 * An empty class whose kept companion object is the receiver for extension functions.
 */
package com.gallaza.gallazaSdk.core.domain.utils

import androidx.annotation.Keep

class DeviceType {
    @Keep
    companion object
}
