/*
 * Runs image preparation in a coroutine scope and reports the result string.
 */
package faceauth

import imaging.BitmapSource
import kotlinx.coroutines.CoroutineScope

interface ImagePreparationRunner {
    fun run(scope: CoroutineScope, source: BitmapSource, onResult: (String) -> Unit)
}
