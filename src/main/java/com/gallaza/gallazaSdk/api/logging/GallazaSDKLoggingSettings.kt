package com.gallaza.gallazaSdk.api.logging

/**
 * SDK logging settings.
 */
class GallazaSDKLoggingSettings {
    /**
     * Declares the different levels of logging available.
     */
    enum class GallazaSDKLoggingEnum {
        /**
         * Enables all logs.
         */
        FULL,

        /**
         * Disables all logs.
         */
        NONE,
    }

    /**
     * Logging constants.
     */
    object GallazaSDKLoggingConstants {
        // Logging TAG for liveness logging
        var gallazaLivenessFeatureLogging = "gallazaSDKLiveness"
    }
}
