/*
 * Plays the SDK from a country and document choice through the face photo to the result the host
 * receives, against BackendStandIn started from session-results.json. sendFace() and takeFace()
 * drive the capture, and until() steps the flow while gathering screen texts into shown.
 * hostResult() waits for the SDK activity to finish and reads its result. The country, the
 * document and flags switched in the settings text decide which result screens appear.
 */
package com.gallaza.gallazaSdk.identificationresults

import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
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
import org.robolectric.annotation.GraphicsMode

/**
 * From the face photo of a face-only document to the result the host receives: processing, the
 * results screens the stand-in's answer leads to (stubs/backend/session-results.json), the retake.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultsFlowTest {
    private val shown = mutableListOf<String>()
    private lateinit var user: UserSteps

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
        // Clears any after-close handler a test set, so none carries into later tests.
        GallazaCallbackController.setGallazaCallBackHandlerAfterSDKCloses(null)
    }

    /** Starts on [settings] ([change] applied to its text), picks [country] and [document] and sends the face photo. */
    private fun sendFace(country: String, document: String, change: (String) -> String = { it }) {
        val settings = File(System.getProperty("basedir"), "../stubs/backend/session-results.json").readText()
        // change edits the raw text; a replace that finds no exact match, spacing included, leaves
        // the settings unchanged.
        System.setProperty("gallaza.api.url", BackendStandIn.start(change(settings)))
        user = UserSteps(UserSteps.launch(BackendStandIn.createToken()))
        user.settle(2.0)
        user.does("tap #searchViewCountry", "tap $country", "tap $document", "tap Continue", "tap #btn_onboarding_continue")
        takeFace()
    }

    private fun takeFace() {
        user.step("wait 3", 0.5)
        // shown is emptied just before the photo, so until() only finds screens from this take on.
        shown.clear()
        user.step("tap #takePhotoButton", 1.0) { shown += it }
        until("IxsaVanFragmentV2 [Continue]")
        user.step("tap Continue", 1.0) { shown += it }
    }

    /** Lets the flow go on until a screen shows [text] (or the SDK ends). */
    private fun until(text: String) {
        // At most 80 waits of 0.2 seconds, each settled for 0.3. Passes do nothing once the text
        // is seen or the activity finishes, and a failed assertion prints all gathered screens.
        repeat(80) { if (shown.none { it.contains(text) } && !user.activity.isFinishing) user.step("wait 0.2", 0.3) { shown += it } }
        assertTrue(shown.toString(), shown.any { it.contains(text) })
    }

    /** What the host receives once the SDK ends. */
    private fun hostResult(): GallazaIdentificationResult {
        // Up to 40 one-second waits for the SDK to finish; the result code must then match, and !!
        // fails the test if the result extra is missing.
        repeat(40) { if (!user.activity.isFinishing) user.step("wait 1", 0.3) { shown += it } }
        val sdk = shadowOf(user.activity)
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, sdk.resultCode)
        return sdk.resultIntent.getParcelableExtra(GallazaController.GALLAZA_IDENTIFICATION_RESULT)!!
    }

    @Test
    fun theFacePhotoIsProcessedAndTheHostReceivesTheApproval() {
        sendFace("Lithuania", "Passport")
        val result = hostResult()
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/start-process") })
        assertTrue(shown.toString(), shown.any { it.contains("IdentificationResultsFragment") })
        assertEquals("APPROVED", result.autoIdentificationStatus.name)
    }

    @Test
    fun theHostsInProcessHandlerContinuesTheFlowAndTheHostReceivesTheApproval() {
        // The host registers its handler before the SDK starts, and the flow is expected to stop
        // on the host's waiting fragment before ending.
        Robolectric.buildActivity(ExampleHost::class.java).setup().get().registerInProcessHandler()
        sendFace("Lithuania", "Passport")
        until("ExampleHost\$HostWaitingFragment [The host checks your result]")
        assertEquals("APPROVED", hostResult().autoIdentificationStatus.name)
    }

    @Test
    fun aFaceToTakeAgainFailsWithTheStandInsReasonAndItsRetakeIsProcessedAgain() {
        sendFace("Lithuania", "ID card")
        // ID card in Lithuania leads to a failure asking for the face photo again.
        until("[Verification failed] [The FACE photo is to be taken again]")
        user.step("tap #retakeButton", 1.0) { shown += it }
        until("OnBoardingFragment [Selfie]")
        user.step("tap #btn_onboarding_continue", 1.0)
        takeFace()
        assertEquals("APPROVED", hostResult().autoIdentificationStatus.name)
        // The retake causes a second start-process call.
        assertEquals(2, BackendStandIn.received().count { it.startsWith("POST /identification/start-process") })
    }

    @Test
    fun aFailedResultIsShownAgainWhenTheActivityIsRecreated() {
        sendFace("Lithuania", "ID card")
        until("[Verification failed] [The FACE photo is to be taken again]")
        val before = user.activity
        val after = user.does("recreate", "wait 1")
        // A new activity instance must show the same results screen, with its reason, the face
        // photo and Continue.
        assertTrue(after, user.activity !== before && Regex("IdentificationResultsFragment .*\\[The FACE photo is to be taken again] \\[Face photo] \\[Continue]").containsMatchIn(after))
    }

    @Test
    fun aSuspectedCountryShowsTheSuspectedScreenAndTheHostIsToldSo() {
        sendFace("Latvia", "Passport")
        until("SuspectedResultsFragment")
        user.step("tap Continue", 1.0)
        assertTrue(hostResult().suspectedIdentificationStatus.autoSuspected)
    }

    @Test
    fun aResultForManualReviewWaitsUntilTheReviewSettles() {
        // With reviewSuccessful on, the results screen comes first and the manual approval
        // follows.
        sendFace("Lithuania", "Passport") { it.replace("\"reviewSuccessful\": false", "\"reviewSuccessful\": true") }
        until("ResultsScreenFragment")
        until("ManualApprovedFragment")
        user.step("tap Continue", 1.0)
        assertEquals("APPROVED", hostResult().manualIdentificationStatus.name)
    }

    @Test
    fun aFailedResultSentToManualReviewEndsOnTheManualFailedScreen() {
        // With reviewFailed on, the ID card failure ends on the manual failed screen, and the host
        // gets a manual FAILED.
        sendFace("Lithuania", "ID card") { it.replace("\"reviewFailed\": false", "\"reviewFailed\": true") }
        until("ManualFailedFragment [The verification did not pass.")
        user.step("tap Continue", 1.0)
        assertEquals("FAILED", hostResult().manualIdentificationStatus.name)
    }
}
