/*
 * Filename filter whose behaviour depends on kind: 0 hands the decision to FileStore.acceptsName,
 * and any other value treats target as h_2 and passes timestamped .jpg files to it.
 */
package analytics2

import io.sentry.android.replay.h_2
import java.io.File
import java.io.FilenameFilter

class CacheFileFilter(@JvmField val target: Any, @JvmField val kind: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        when (kind) {
            0 -> return FileStore.acceptsName(target as FileStore, name)
            else -> {
                // This cast throws ClassCastException if a non-zero kind is paired with another
                // target type.
                val cache = target as h_2
                // Frames are stored as "<timestamp>.jpg"; each one found is registered with the cache
                if (name!!.endsWith(".jpg")) {
                    val file = File(dir, name)
                    // A name such as "abc.jpg" gives null here and is skipped.
                    val timestamp = file.nameWithoutExtension.toLongOrNull()
                    if (timestamp != null) {
                        cache.k(file, timestamp, null)
                    }
                }
                // This branch never accepts a name, so the listing comes back empty.
                return false
            }
        }
    }
}
