/*
 * Bundles one cropping step's inputs into an immutable value: the crop region as float bounds and
 * integer edges, the photo, preview size, ratio and capture mode. Only isImageUploaded has a
 * default, which is false.
 */
package app.cropping2

import app.capture2.CaptureMode
import app.geometry.IntPair
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import photo.BitmapPhoto

internal data class CroppingModel(
    val gallazaSettings: GallazaSettingsV2,
    val hasPartnerEnabledZoom: Boolean,
    val croppingArea: CroppingArea,
    val rectangleCoordinates: RectangleCoordinates,
    val bitmapPhoto: BitmapPhoto,
    val cameraPreviewSize: IntPair,
    val photoToCroppingType: PhotoToCroppingType,
    val isImageUploaded: Boolean = false,
    val ratio: Double,
    val currentDocumentStep: String?,
    val cameraLibraryEnum: CaptureMode
)
