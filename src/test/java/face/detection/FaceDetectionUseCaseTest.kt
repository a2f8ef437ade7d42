/*
 * Checks the guidance FaceDetectionUseCase gives for drawn frames. guidance paints disks on a
 * 480x640 bitmap and lays out an ImageView as the oval. It then runs execute on a worker thread,
 * pumps the main looper until that thread ends, and expects exactly one result from the callback.
 */
package face.detection

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.os.Looper
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import app.face.FaceAuthenticationState
import app.geometry.IntPair
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.camerasession.facecamerasession.ui.uiviewmodels.FaceDetectionResultModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.start.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sentrylogging.SentryLoggingManagerImpl
import kotlin.concurrent.thread

/** The guidance each frame gets from the boxes of the faces found in it, against an oval 360 wide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceDetectionUseCaseTest {

    /** The result for a 480x640 frame with a disk of radius r at (x, y) for each disk, seen in a view of the same size. */
    private fun guidance(vararg disks: Triple<Float, Float, Float>): FaceDetectionResultModel {
        val useCase = FaceDetectionUseCase(GallazaInternalLoggingHandlerUseCase(SentryLoggingManagerImpl(), null), GallazaSettingsV2(), FaceAuthenticationState())
        val frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        Canvas(frame).apply {
            drawColor(Color.rgb(60, 90, 140))
            disks.forEach { (x, y, r) -> drawCircle(x, y, r, Paint().apply { color = Color.rgb(225, 180, 150) }) }
        }
        // The oval is 360 wide and 440 high, with its centre at (240, 320), which is the middle of
        // the frame.
        val oval = ImageView(RuntimeEnvironment.getApplication()).apply { layout(60, 100, 420, 540) }
        val results = mutableListOf<FaceDetectionResultModel>()
        val camera = thread { useCase.execute(CameraStandIn.Frame(frame, ImageFormat.YUV_420_888) {}, IntPair(480, 640), oval) { results += it } }
        // A result may be posted to the main thread, so the looper is idled again and again until
        // the worker finishes; a single idle could run before the post arrives.
        while (camera.isAlive) shadowOf(Looper.getMainLooper()).idle()
        return results.single()
    }

    @Test
    fun eachGuidanceFollowsFromTheFacesBoxes() {
        assertEquals(FaceDetectionResultModel.FaceNotDetected, guidance())
        // A radius of 75 gives a disk 150 wide, much narrower than the 360 oval. A radius of 155
        // gives 310, which fits inside it, and a radius of 220 gives 440, wider than the oval.
        assertEquals(FaceDetectionResultModel.FaceTooFarAway, guidance(Triple(240f, 320f, 75f)))
        assertEquals(FaceDetectionResultModel.FaceInsideOval, guidance(Triple(240f, 320f, 155f)))
        assertEquals(FaceDetectionResultModel.FaceTooClose, guidance(Triple(240f, 320f, 220f)))
        // This disk is centred at (150, 160), well away from the oval's centre at (240, 320).
        assertEquals(FaceDetectionResultModel.FaceOutsideOval, guidance(Triple(150f, 160f, 150f)))
        // Two separate disks, each 140 wide, count as two faces.
        assertEquals(FaceDetectionResultModel.TooManyFaces, guidance(Triple(130f, 320f, 70f), Triple(350f, 320f, 70f)))
    }
}
