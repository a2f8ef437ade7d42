package face.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import app.camera.PhotoFrameProcessor
import backend.BackendStandIn
import com.gallaza.gallazaSdk.start.CameraStandIn
import com.gallaza.gallazaSdk.logging.domain.LogRegistry
import com.gallaza.gallazaSdk.start.UserSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The face step of a passport, front then face (stubs/backend/session-face.json), and its processing after it; the face camera's bundle and errors. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCameraStepTest {

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    /** What the camera sees: a face-coloured disk of [radius] in the middle of a 480x640 picture. */
    private fun face(radius: Float) = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawColor(Color.rgb(60, 90, 140))
            drawCircle(240f, 320f, radius, Paint().apply { color = Color.rgb(225, 180, 150) })
        }
    }

    @Test
    fun aFaceTooFarIsToldToComeCloserAndInsideTheOvalItIsTakenSentAndItsProcessingStarts() {
        val (token, user) = UserSteps.started("session-face.json")
        CameraStandIn.picture = face(75f)
        val shown = mutableListOf<String>()
        listOf("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Passport", "tap Continue", "tap #btn_onboarding_continue", "wait 2", "tap #fab", "tap Continue", "wait 2").forEach { user.step(it, 1.0) }
        // The passport's face is still to come, so its processing does not start yet.
        assertTrue(BackendStandIn.received().none { it.contains("start-process") })
        user.step("tap #btn_onboarding_continue", 1.0) { screen -> shown += screen }
        assertTrue(shown.toString(), shown.any { it.contains("FaceCameraFragment2") && it.contains("[Come closer]") })
        CameraStandIn.picture = face(155f)
        repeat(60) { if (!user.screen.contains("IxsaVanFragmentV2 [Continue]")) user.step("wait 1", 0.5) { shown += it } }
        assertTrue(shown.toString(), shown.any { it.contains("[Hold still, taking the photo]") })
        BackendStandIn.received()
        user.step("tap Continue", 1.0)
        val sent = mutableListOf<String>()
        repeat(20) { if (sent.none { it.startsWith("POST /storage/store/") }) user.step("wait 1", 0.5); sent += BackendStandIn.received() }
        assertTrue(sent.toString(), sent.any { it.startsWith("POST /storage/store/stream-v3") })
        assertTrue(BackendStandIn.counted(token), BackendStandIn.counted(token).contains("FACE=1"))
        // With the face, all the passport's photos are sent and its processing starts.
        repeat(10) { if (sent.none { it.contains("start-process") }) user.step("wait 1", 0.5); sent += BackendStandIn.received() }
        assertTrue(sent.toString(), sent.any { it.contains("start-process") })
    }

    /**
     * Starts the flow of [settings] up to the face camera of the ID card (whose only step is the face), the camera
     * seeing [picture] from its start (set once the runner has reset the camera): each frame's detection result
     * counts against the auto-capture's 70, so a face that comes late may leave it to the button.
     */
    private fun faceCamera(settings: String, picture: Bitmap? = null): Pair<String, UserSteps> {
        val (token, user) = UserSteps.started(settings)
        picture?.let { CameraStandIn.picture = it }
        user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap ID card", "tap Continue", "tap #btn_onboarding_continue")
        return token to user
    }

    @Test
    fun withExternalCaptureTheFaceIsSentWithItsEncryptedBundleOfTwoFrames() {
        val (token, user) = faceCamera("session-bundle.json", face(155f))
        repeat(20) { if (!user.screen.contains("IxsaVanFragmentV2 [Continue]")) user.step("wait 1", 0.5) }
        user.does("tap Continue", "wait 3")
        assertTrue(BackendStandIn.counted(token), BackendStandIn.counted(token).contains("camera bundles {FACE=1}"))
    }

    @Test
    fun aCameraErrorReachesTheFaceCamerasOnError() {
        val (_, user) = faceCamera("session-face.json")
        user.does("camera-error", "wait 1")
        val logged = LogRegistry.InstanceProvider.getInstance().getTagValues()["CameraLog"]
        assertTrue(logged.toString(), logged.orEmpty().contains("Camera error"))
    }

    @Test
    fun aCaptureArmedAgainFromThePhotosCallbackTakesTheNextFrameAndEveryFrameIsClosed() {
        val processor = PhotoFrameProcessor(object : PhotoFrameProcessor.Listener {}, false, false, null)
        val photos = mutableListOf<String>()
        var closed = 0
        processor.armCallback { _, _ -> photos += "first"; processor.armCallback { _, _ -> photos += "second" } }
        repeat(3) { processor.analyze(CameraStandIn.Frame(face(75f), ImageFormat.JPEG) { closed++ }) }
        assertEquals(listOf("first", "second"), photos)
        assertEquals(3, closed)
    }
}
