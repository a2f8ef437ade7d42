/*
 * Names three flow variants: a regular flow and two retake variants.
 */
package com.gallaza.gallazaSdk.providerselection.ui.models

enum class UrjanetFlowTypeEnum {
    REGULAR, RETAKE, RETAKE_ONLY_LOGIN
}
