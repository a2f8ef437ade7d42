/*
 * Supplies the key hash and key equality that CacheKey uses; hash must agree with matches.
 */
package imagepainter

import androidx.compose.runtime.Stable

@Stable
interface KeyHasher {
    fun hash(key: Any?): Int

    fun matches(key: Any?, other: Any?): Boolean
}
