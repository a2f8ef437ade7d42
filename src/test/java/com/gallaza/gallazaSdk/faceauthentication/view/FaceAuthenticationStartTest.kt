package com.gallaza.gallazaSdk.faceauthentication.view

import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus
import com.gallaza.gallazaSdk.start.ExampleHost
import com.gallaza.gallazaSdk.start.UserSteps
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Face authentication started by a host through GallazaController, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FaceAuthenticationStartTest {

    private lateinit var host: ExampleHost
    private lateinit var user: UserSteps
    private lateinit var started: org.robolectric.shadows.ShadowActivity.IntentForResult

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    /** The host starts face authentication (stubs/backend/[settings]); the screens shown until they settle. */
    private fun start(settings: String = "faceauth.json", token: String? = null, withLauncher: Boolean = false): String {
        System.setProperty("gallaza.api.url", BackendStandIn.start(File(System.getProperty("basedir"), "../stubs/backend/$settings").readText()))
        host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        host.startFaceAuthentication(UserSteps.faceAuthentication(token ?: BackendStandIn.createFaceAuthToken(null), null), withLauncher)
        started = shadowOf(host).nextStartedActivityForResult
        user = UserSteps(Robolectric.buildActivity(FaceAuthenticationActivity::class.java, started.intent).setup())
        val shown = StringBuilder()
        user.settle(2.0) { shown.append(it).append('\n') }
        return shown.toString()
    }

    private fun does(vararg steps: String): String {
        steps.forEach { user.step(it, 1.0) }
        return user.screen
    }

    /** The SDK's result as the host receives it: result code and status. */
    private fun received(): Pair<Int, FaceAuthenticationStatus?> {
        assertTrue(user.activity.isFinishing)
        val shadow = shadowOf(user.activity)
        @Suppress("DEPRECATION")
        val result = shadow.resultIntent?.getParcelableExtra<FaceAuthenticationResult>(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT)
        return shadow.resultCode to result?.faceAuthenticationStatus
    }

    @Test
    fun aMadeTokenGoesThroughTheSplashToTheOnboardingWhoseCountdownEnablesContinue() {
        val screens = start()
        assertTrue(screens, screens.contains("FaceAuthenticationSplashFragment") && screens.contains("[Continue in s]"))
        assertTrue(user.screen, user.screen.contains("FaceAuthFragment2 [Face]") && user.screen.endsWith("[Continue]"))
        val calls = BackendStandIn.received()
        assertTrue(calls.toString(), calls.any { it.startsWith("POST /liveliness/device-info") } && calls.any { it.startsWith("POST /facial-authentication/token-info") })
    }

    @Test
    fun aRefusedTokenEndsWithTheFailedResultAndTheResultCode() {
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
        shadowOf(host).receiveResult(started.intent, shadowOf(user.activity).resultCode, shadowOf(user.activity).resultIntent)
        val (request, code, data) = host.result!!
        @Suppress("DEPRECATION")
        val status = data?.getParcelableExtra<FaceAuthenticationResult>(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT)?.faceAuthenticationStatus
        assertEquals(listOf(-1, GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE, FaceAuthenticationStatus.EXIT), listOf(request, code, status))
    }

    @Test
    fun aLivenessTokensSessionEndsAtTheRefusedLicenceAndAfterTheRetriesTheHostGetsFailed() {
        start("faceauth-liveness.json")
        assertTrue(does("tap Continue").contains("[Liveness check failed]"))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /liveliness/session-token/v3") })
        does("tap Retry", "wait 2", "tap Retry", "wait 2", "tap Retry", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /facial-authentication/error") })
        assertEquals(GallazaController.GALLAZA_FACE_AUTHENTICATION_RESULT_CODE to FaceAuthenticationStatus.FAILED, received())
    }
}
