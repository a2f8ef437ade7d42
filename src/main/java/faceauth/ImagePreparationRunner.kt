package faceauth

import imaging.BitmapSource
import preparation.PreparationScope

/**
 * Prepares an image from source in scope and passes the resulting string to onResult.
 */
interface ImagePreparationRunner {
    fun run(scope: PreparationScope, source: BitmapSource, onResult: (String) -> Unit)
}
