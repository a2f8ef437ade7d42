/*
 * Bundles a key, a KeyHasher and an ImageLoader into a value whose equality and hash hand the key
 * comparison to this instance's hasher, while the ImageLoaders must be equal.
 */
package imagepainter

import androidx.compose.runtime.Stable
import coil.ImageLoader

@Stable
class CacheKey(
    val key: Any?,
    val hasher: KeyHasher,
    val transformer: ImageLoader
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is CacheKey &&
                hasher.matches(key, other.key) &&
                transformer == other.transformer
    }

    /**
     * Keys that the hasher matches must hash alike, or equal CacheKeys would land in different
     * hash buckets.
     */
    override fun hashCode(): Int {
        var hashCode = hasher.hash(key)
        hashCode = 31 * hashCode + transformer.hashCode()
        return hashCode
    }
}
