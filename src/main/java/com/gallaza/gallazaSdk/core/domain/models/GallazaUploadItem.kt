/*
 * A sealed upload item is either a bitmap with an uploaded flag, or a PDF held as a string.
 */
package com.gallaza.gallazaSdk.core.domain.models

import imaging.BitmapSource

sealed class GallazaUploadItem() {
    data class BitmapUpload(
        var bitmap: BitmapSource,
        var isImageUploaded: Boolean,
    ) : GallazaUploadItem()

    data class PdfUpload(
        var pdf: String,
    ) : GallazaUploadItem()

}
