/*
 * Manual review outcomes; each constant's status string equals its name.
 */
package com.gallaza.gallazaSdk.api.response

enum class ManualIdentificationStatus(val status: String) {
    APPROVED("APPROVED"), FAILED("FAILED"), WAITING("WAITING"), INACTIVE("INACTIVE");
}
