/*
 * Face authentication outcomes; each constant's status string equals its name.
 */
package com.gallaza.gallazaSdk.api.response

enum class FaceAuthenticationStatus(val status: String) {
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    EXIT("EXIT")
}
