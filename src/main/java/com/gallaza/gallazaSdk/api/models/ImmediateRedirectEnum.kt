package com.gallaza.gallazaSdk.api.models

/**
 * Enum for managing immediate redirection.
 */
enum class ImmediateRedirectEnum {
    /**
     * No immediate redirection.
     */
    NONE,

    /**
     * Partial immediate redirection.
     */
    PARTIAL,

    /**
     * Full immediate redirection.
     */
    FULL
}
