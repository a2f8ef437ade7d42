/*
 * Module-internal navigation outcomes: expired session, too many attempts, or a general error.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

internal enum class NavigationEnum {
    SESSION_EXPIRED,
    TOO_MANY_ATTEMPTS,
    ERROR,
}
