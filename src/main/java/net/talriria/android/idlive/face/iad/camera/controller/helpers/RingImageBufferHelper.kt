/*
 * Sizes and queries a ring buffer of selfie frames so that two frames about one second apart can
 * be paired by compression timestamp. Every method locks on the buffer instance itself, so other
 * code touching the same buffer should lock on it too. The nested call in getImagesWithOffset
 * relocks the same monitor, which the JVM allows.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

import android.util.Log
import android.util.Range

import net.talriria.android.idlive.face.camera.detection.images.Selfie
import net.talriria.android.idlive.face.common.collections.RingBuffer

import kotlin.Pair

object RingImageBufferHelper {
    private val TAG = RingImageBufferHelper::class.simpleName

    private const val OFFSET_BETWEEN_IMAGES_MS = 1000L
    private const val MAX_EXCESS_OFFSET_MS = 1000L

    fun createRingBuffer(availableFps: Range<Int>?, wishedFps: Range<Int>) =
        if (availableFps == null) {
            Log.e(TAG, "Available FPS range is null")
            // Fallback capacity of one and a half times the wished upper FPS, so 30 gives 45.
            RingBuffer<Selfie>((wishedFps.upper * 1.5).toInt())
        } else {
            // One frame above the available upper FPS, times 1.5, truncated, so 30 gives 46.
            RingBuffer<Selfie>(((availableFps.upper * 1.0f + 1) * 1.5).toInt())
        }

    fun getImageWithOffset(secondImage: Selfie, ringBuffer: RingBuffer<Selfie>) = synchronized(ringBuffer) {
        when {
            ringBuffer.isEmpty() -> null
            else -> {
                // For a frame at 5000 ms the window is 3000 to 4000 ms inclusive, and the latest
                // frame in it wins; null if none qualify.
                val offsetImageMs = secondImage.image.compressionTimestamp - OFFSET_BETWEEN_IMAGES_MS
                ringBuffer.filter { it.image.compressionTimestamp <= offsetImageMs }
                    .filter { it.image.compressionTimestamp >= offsetImageMs - MAX_EXCESS_OFFSET_MS }
                    .maxByOrNull { it.image.compressionTimestamp }
            }
        }
    }

    fun getImagesWithOffset(ringBuffer: RingBuffer<Selfie>) = synchronized(ringBuffer) {
        when {
            ringBuffer.size() < 2 -> null
            else -> {
                val lastImage = ringBuffer.last()
                // The last frame itself falls outside its own window, so it is never paired with
                // itself.
                getImageWithOffset(ringBuffer.last(), ringBuffer)?.let {
                    Pair(it, lastImage)
                }
            }
        }
    }

    /**
     * True if any buffered frame lies within offset ms at or before the given frame, inclusive at
     * both ends.
     */
    fun isThereImageWithOffsetLessThen(
        secondImage: Selfie,
        ringBuffer: RingBuffer<Selfie>,
        offset: Long = 2000
    ) = synchronized(ringBuffer) {
        when {
            ringBuffer.isEmpty() -> false
            else -> {
                val imageTimestamp = secondImage.image.compressionTimestamp
                val imageOffsetMs = imageTimestamp - offset
                ringBuffer.find { it.image.compressionTimestamp in imageOffsetMs..imageTimestamp } != null
            }
        }
    }

    fun <T> putImage(ringBuffer: RingBuffer<T>, image: T) {
        synchronized(ringBuffer) {
            // When full, one element is removed from the front before adding.
            if (ringBuffer.isFull) {
                ringBuffer.removeFirst(1)
            }
            ringBuffer.add(image)
        }
    }
}
