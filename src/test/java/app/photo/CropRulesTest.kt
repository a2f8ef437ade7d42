package app.photo

import android.graphics.Bitmap
import android.graphics.RectF
import app.capture2.CaptureMode
import app.geometry.IntPair
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import photo.BitmapPhoto

/** How a taken photo is cut to the frame drawn on the preview. */
@RunWith(RobolectricTestRunner::class)
class CropRulesTest {
    private val photo = BitmapPhoto(Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888), 0)
    private val taken = CaptureMode.CameraXCapture(CameraXPhotoTakingType.WITH_PICTURE)

    @Test
    fun theFrameOnThePreviewIsScaledToThePhotoAndAFrameOutsideItKeepsTheWholePhoto() {
        // A 320x240 preview over a 1280x960 photo: the frame's left, top, width and height scale by 4.
        val cropped = prepareCroppedPhoto(photo, IntPair(320, 240), RectF(32f, 24f, 256f, 192f), 1.0, taken)
        assertEquals(896 to 672, cropped.width to cropped.height)
        val outside = prepareCroppedPhoto(photo, IntPair(320, 240), RectF(100f, 24f, 324f, 192f), 1.0, taken)
        assertEquals(1280 to 960, outside.width to outside.height)
    }
}
