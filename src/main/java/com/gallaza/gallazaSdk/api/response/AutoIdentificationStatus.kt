/*
 * Automatic identification outcomes; each constant's status string equals its name.
 */
package com.gallaza.gallazaSdk.api.response

enum class AutoIdentificationStatus(val status: String) {
    APPROVED("APPROVED"),
    FAILED("FAILED"),
    UNVERIFIED("UNVERIFIED");
}
