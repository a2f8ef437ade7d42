/*
 * Checks that GetResizedBitmapUseCaseImpl turns a photo by its stored rotation and hands a cropped
 * bitmap back as the very same object.
 */
package camera.upload

import android.graphics.Bitmap
import imaging.BitmapSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import photo.BitmapPhoto

/**
 * Robolectric supplies the Android Bitmap class on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class GetResizedBitmapUseCaseImplTest {

    @Test
    fun aPhotoIsTurnedByItsRotationAndACroppedBitmapPassesUnchanged() = runBlocking {
        val resizer = GetResizedBitmapUseCaseImpl()
        val photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)

        val upright = resizer.execute(BitmapSource.Photo(BitmapPhoto(photo, 90)))
        // A turn of 90 degrees swaps 640x480 to 480x640.
        assertEquals(480 to 640, upright.width to upright.height)

        val cropped = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)
        assertSame(cropped, resizer.execute(BitmapSource.Cropped(cropped)))
    }
}
