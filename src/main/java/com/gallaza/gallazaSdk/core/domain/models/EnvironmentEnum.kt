package com.gallaza.gallazaSdk.core.domain.models

/**
 * Environment enum to denote current environment.
 */
enum class EnvironmentEnum {
    DEVELOPMENT,
    FREEMIUM,
    PRODUCTION,
    TESTING,
    DEMO,
    DEMO_MOBILE,
}
