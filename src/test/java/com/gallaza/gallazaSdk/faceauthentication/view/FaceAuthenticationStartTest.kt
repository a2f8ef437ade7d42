/*
 * Starts face authentication from ExampleHost, then plays the FaceAuthenticationActivity built
 * from the intent the host launched, against BackendStandIn loaded from a stubs settings file.
 * start() must run first in each test, since it fills host, user and started for the other
 * helpers. The camera's picture is a disk drawn by face() and set on CameraStandIn.picture, while
 * the enrolled face is the PNG passed to createFaceAuthToken. Tests end by reading the result code
 * and FaceAuthenticationStatus the SDK activity finished with.
 */
package com.gallaza.gallazaSdk.faceauthentication.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus
import com.gallaza.gallazaSdk.start.CameraStandIn
import com.gallaza.gallazaSdk.start.ExampleHost
import com.gallaza.gallazaSdk.start.UserSteps
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Face authentication started by a host through GallazaController, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceAuthenticationStartTest {

    /**
     * These lateinit fields are filled by start(); reading one before start throws.
     */
    private lateinit var host: ExampleHost
    private lateinit var user: UserSteps
    private lateinit var started: org.robolectric.shadows.ShadowActivity.IntentForResult

    @After
    fun stopBackend() {
        // Stops the server and clears the API URL property so the next start() begins fresh.
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    /** The host starts face authentication (stubs/backend/[settings]); the screens shown until they settle. */
    private fun start(settings: String = "faceauth.json", token: String? = null, withLauncher: Boolean = false, face: ByteArray? = null): String {
        UserSteps.backend(settings)
        host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        // Without a given token, BackendStandIn makes one carrying face as the enrolled picture;
        // withLauncher picks the host's launcher form of the start.
        host.startFaceAuthentication(UserSteps.faceAuthentication(token ?: BackendStandIn.createFaceAuthToken(face), null), withLauncher)
        // Robolectric records the activity started for result without running it, so the SDK
        // activity is built from that intent by hand.
        started = shadowOf(host).nextStartedActivityForResult
        user = UserSteps(Robolectric.buildActivity(FaceAuthenticationActivity::class.java, started.intent).setup())
        val shown = StringBuilder()
        // Every screen text seen while settling is kept, one per line, so passing screens such as
        // the splash can be checked.
        user.settle(2.0) { shown.append(it).append('\n') }
        return shown.toString()
    }

    private fun does(vararg steps: String): String {
        steps.forEach { user.step(it, 1.0) }
        return user.screen
    }

    /** The SDK's result as the host receives it: result code and status. */
    private fun received(): Pair<Int, FaceAuthenticationStatus?> {
        // Results are only read from a finishing activity; the assertion fails otherwise.
        assertTrue(user.activity.isFinishing)
        val shadow = shadowOf(user.activity)
        @Suppress("DEPRECATION")
        val result = shadow.resultIntent?.getParcelableExtra<FaceAuthenticationResult>(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT)
        // A missing result intent or extra gives a null status, which no expected pair in these
        // tests matches.
        return shadow.resultCode to result?.faceAuthenticationStatus
    }

    /** A face-coloured disk of [radius] in the middle of a 480x640 picture, as PNG bytes. */
    private fun face(radius: Float) = ByteArrayOutputStream().also { out ->
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply {
            // The picture is 480 by 640, with the disk centred at 240, 320. The tests use radius
            // 155 for a face inside the oval that matches, and radius 60 for one that does not
            // match.
            Canvas(this).apply { drawColor(Color.rgb(60, 90, 140)); drawCircle(240f, 320f, radius, Paint().apply { color = Color.rgb(225, 180, 150) }) }
        }.compress(Bitmap.CompressFormat.PNG, 100, out)
    }.toByteArray()

    /** The identification's face is [enrolled]; the camera sees a face inside the oval, taken, reviewed and confirmed. */
    private fun takeAndConfirm(enrolled: ByteArray): String {
        start(face = enrolled)
        // The camera always sees the radius-155 disk, so only the enrolled face decides whether
        // the match succeeds.
        CameraStandIn.picture = face(155f).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        return takeAgain()
    }

    /** From the onboarding: the camera's face taken, reviewed and confirmed. */
    private fun takeAgain(): String {
        does("wait 2", "tap Continue")
        // Waits at most 10 steps of half a second for the capture prompt; the following loop does
        // the same for the review screen.
        repeat(10) { if (!user.screen.contains("[Tap the button to take a photo]")) user.step("wait 1", 0.5) }
        does("tap #takePhotoButton")
        repeat(10) { if (!user.screen.contains("FaceCaptureFragment [Continue]")) user.step("wait 1", 0.5) }
        BackendStandIn.received()
        return does("tap Continue")
    }

    @Test
    fun aTakenFaceLikeTheIdentificationsMatchesAndFinishingHandsTheHostSuccess() {
        takeAndConfirm(face(155f))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /liveliness/authenticate/face-matching") })
        does("tap #continue_button")
        assertEquals(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE to FaceAuthenticationStatus.SUCCESS, received())
    }

    @Test
    fun aTakenFaceUnlikeTheIdentificationsIsRefusedAndTheOnboardingAsksAgainUntilTheLastAttemptEndsFailed() {
        val screen = takeAndConfirm(face(60f))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /liveliness/authenticate/face-matching") })
        // The first refusal returns to the onboarding with 2 attempts left, and the third refused
        // take ends on the failed result screen, so three attempts in all.
        assertTrue(screen, screen.contains("FaceAuthFragment2 [You have 2 attempts left.]"))
        takeAgain()
        assertTrue(takeAgain().contains("FaceAuthenticationResultsFragment [Face check failed]"))
        does("tap #continue_button")
        assertEquals(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE to FaceAuthenticationStatus.FAILED, received())
    }

    @Test
    fun withoutAutoCaptureTheQuickDetectionCountsAFaceInsideTheOvalWithTheCaptureButtonHidden() {
        start("faceauth-quick.json")
        CameraStandIn.picture = face(155f).let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        does("tap Continue")
        // Waits up to 10 steps for the hold-still message while the capture button stays hidden.
        repeat(10) { if (!user.screen.contains("[Hold still, taking the photo]")) user.step("wait 1", 0.5) }
        assertTrue(user.screen, user.screen.contains("FaceAuthFragment [Look straight at the camera] [Place your face in the oval] [Hold still, taking the photo]"))
        assertTrue(!user.activity.findViewById<android.view.View>(com.gallaza.gallazaSdk.R.id.takePhotoButton).isShown)
    }

    @Test
    fun aMadeTokenGoesThroughTheSplashToTheOnboardingWhoseCountdownEnablesContinue() {
        val screens = start()
        assertTrue(screens, screens.contains("FaceAuthenticationSplashFragment") && screens.contains("[Continue in s]"))
        assertTrue(user.screen, user.screen.contains("FaceAuthFragment2 [Face]") && user.screen.endsWith("[Continue]"))
        val calls = BackendStandIn.received()
        // Starting makes a device-info and a token-info call; the call list is the failure
        // message.
        assertTrue(calls.toString(), calls.any { it.startsWith("POST /liveliness/device-info") } && calls.any { it.startsWith("POST /facial-authentication/token-info") })
    }

    @Test
    fun aRefusedTokenEndsWithTheFailedResultAndTheResultCode() {
        // A token BackendStandIn never made ends the SDK with FAILED before any step.
        start(token = "unknown-token")
        assertEquals(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE to FaceAuthenticationStatus.FAILED, received())
    }

    @Test
    fun continueOpensTheCameraWhoseBackShowsTheReviewAndBackThereTheOnboarding() {
        start()
        assertTrue(does("tap Continue").contains("FaceAuthFragment [Look straight at the camera] [Place your face in the oval]"))
        assertTrue(does("back").contains("FaceCaptureFragment [Continue] [Retake]"))
        assertTrue(does("back").contains("FaceAuthFragment2 [Face]"))
    }

    @Test
    fun closingAsksFirstAndStoppingCancelsWithTheExitResultThroughTheHostsLauncher() {
        start(withLauncher = true)
        assertTrue(does("back").contains("[Stop the face check?]"))
        assertTrue(!does("tap Continue").contains("dialog"))
        does("tap #backButton", "tap Stop")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /facial-authentication/cancel") })
        // Robolectric does not route results back by itself, so the SDK activity's code and intent
        // are handed to the host here.
        shadowOf(host).receiveResult(started.intent, shadowOf(user.activity).resultCode, shadowOf(user.activity).resultIntent)
        val (request, code, data) = host.result!!
        @Suppress("DEPRECATION")
        val status = data?.getParcelableExtra<FaceAuthenticationResult>(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT)?.faceAuthenticationStatus
        // The launcher reports -1 as its request code next to the EXIT status.
        assertEquals(listOf(-1, GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE, FaceAuthenticationStatus.EXIT), listOf(request, code, status))
    }

    @Test
    fun aLivenessTokensSessionEndsAtTheRefusedLicenceAndAfterTheRetriesTheHostGetsFailed() {
        start("faceauth-liveness.json")
        assertTrue(does("tap Continue").contains("[Liveness check failed]"))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /liveliness/session-token/v3") })
        // Three retries with 2-second waits use up the attempts; an error report then reaches the
        // backend, and the host gets FAILED.
        does("tap Retry", "wait 2", "tap Retry", "wait 2", "tap Retry", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /facial-authentication/error") })
        assertEquals(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE to FaceAuthenticationStatus.FAILED, received())
    }
}
