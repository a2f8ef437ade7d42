package com.gallaza.gallazaSdk.api.models

/**
 * Enum for handling the issuing country screen.
 */
enum class IssuingCountrySkippedEnum {
    /**
     * Skips the issuing country screen.
     */
    IssuingCountrySkipped,

    /**
     * Does not skip the issuing country screen.
     */
    IssuingCountryNotSkipped
}
