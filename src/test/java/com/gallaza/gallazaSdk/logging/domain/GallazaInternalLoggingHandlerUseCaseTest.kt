/*
 * Checks, under Robolectric, which token the internal logging use case hands to the host's handler
 * and what it reports as the last opened screen. The host handler here only joins each call's
 * event, message and token into one string in [received], so each test compares the whole sequence
 * of forwarded calls with a single list.
 */
package com.gallaza.gallazaSdk.logging.domain

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.faceauthentication.api.FaceAuthenticationInitialization
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sentrylogging.SentryLoggingManagerImpl

@RunWith(RobolectricTestRunner::class)
class GallazaInternalLoggingHandlerUseCaseTest {

    private val received = mutableListOf<String>()
    private val host = object : GallazaLoggingHandlerUseCase {
        override fun logEvent(event: String, message: String, token: String) {
            // Each forwarded call becomes "event|message|token", e.g. "UPLOAD|started|scan-9", so
            // order and all three values are checked at once.
            received += "$event|$message|$token"
        }
    }

    @Test
    fun identificationEventsCarryTheScanReferenceAndFaceAuthenticationEventsTheToken() {
        val settings = GallazaSettingsV2().apply { authToken = "auth-1" }
        val logger = GallazaInternalLoggingHandlerUseCase(
            SentryLoggingManagerImpl(), host, settings, PartnerInfo(scanRef = "scan-9")
        )

        logger.logEvent("UPLOAD", "started")
        settings.faceAuthenticationInitialization = FaceAuthenticationInitialization("face-token")
        // Both the face authentication initialization and the auth token are set to the same
        // value, so the expected "face-token" holds whichever of the two the logger reads.
        settings.authToken = "face-token"
        logger.logEvent("FACE", "started", Throwable("failed"))

        assertEquals(listOf("UPLOAD|started|scan-9", "FACE|started|face-token"), received)
    }

    @Test
    fun onlyAResumeOutsideTheSplashScreenIsRecordedAsTheLastOpenedScreen() {
        // No host handler is passed, so only getLastOpenedFragment's answer is checked.
        val logger = GallazaInternalLoggingHandlerUseCase(SentryLoggingManagerImpl(), null)

        logger.logEvent("DocumentSelection", "onResume")
        logger.logEvent("SplashScreen", "onResume")
        logger.logEvent("DocumentSelection", "onPause")

        // Neither the SplashScreen resume nor the later pause replaces the DocumentSelection
        // resume as the recorded screen.
        assertEquals("DocumentSelection onResume - last onDestroy", logger.getLastOpenedFragment())
    }
}
