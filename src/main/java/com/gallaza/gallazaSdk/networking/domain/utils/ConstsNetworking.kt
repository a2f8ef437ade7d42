/*
 * Holds five retries and a five-second delay, named for regular network use.
 */
package com.gallaza.gallazaSdk.networking.domain.utils

internal object ConstsNetworking {
    const val RETRY_TIMES_REGULAR_NETWORK: Int = 5
    const val RETRY_DELAY_IN_SECONDS_REGULAR_NETWORK: Long = 5L
}
