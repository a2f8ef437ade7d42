/*
 * Module-internal status set where each constant's value string equals its own name, so the name
 * and the value always agree.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

internal enum class UrjanetStatus(val value: String) {
    SUCCESS("SUCCESS"),
    FAILURE("FAILURE"),
    USER_ERROR("USER_ERROR"),
    IN_PROGRESS("IN_PROGRESS"),
    IN_MFA_PROGRESS("IN_MFA_PROGRESS")
}
