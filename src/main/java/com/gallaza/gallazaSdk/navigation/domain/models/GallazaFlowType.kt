/*
 * Two flow kinds, REGULAR and RETAKE, offered as a fixed choice.
 */
package com.gallaza.gallazaSdk.navigation.domain.models

enum class GallazaFlowType {
    REGULAR, RETAKE
}
