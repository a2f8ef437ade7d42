/*
 * Defines three on-boarding view types, with no data or behavior attached.
 */
package com.gallaza.gallazaSdk.api.models

enum class GallazaOnBoardingViewTypeEnum {
    SINGLE, MULTIPLE_STATIC, NONE
}
