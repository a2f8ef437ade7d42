/*
 * Runs the identification SDK's user flow against BackendStandIn, which records each request as
 * "METHOD /path" text that the tests search. Each test scripts the UI with taps by label or #id
 * and with waits. It then checks the screen text and the requests the flow made.
 */
package liveness

import backend.BackendStandIn
import com.gallaza.gallazaSdk.start.UserSteps
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The face step of a partner with liveness (stubs/backend/session-liveness.json) and its ID check (session-idcheck.json), whose SDK's licence is refused. */
@RunWith(RobolectricTestRunner::class)
class LivenessStepTest {

    /**
     * Runs after each test so that no test sees another's backend or its gallaza.api.url address.
     */
    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    @Test
    fun eachRefusedSessionOffersATryAndAfterTheLastTheErrorIsReportedAndTheSdkEnds() {
        val (_, user) = UserSteps.started("session-liveness.json")
        user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap ID card", "tap Continue", "tap #btn_onboarding_continue", "wait 1")
        assertTrue(user.screen, user.screen.contains("[The face check did not succeed]"))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /liveliness/session-token/v3") })
        // One try follows each refused session; after the third, the error is posted and the
        // activity finishes.
        user.does("tap Try again", "wait 2", "tap Try again", "wait 2", "tap Try again", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/error") })
        assertTrue(user.activity.isFinishing)
    }

    @Test
    fun theIdCheckGetsItsLicenceWhichTheSdkRefusesSoTheFlowMovesPastTheDocumentsStepsWithNothingTaken() {
        val (token, user) = UserSteps.started("session-idcheck.json")
        user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Passport", "tap Continue", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("GET /liveliness/license/mobile") })
        assertTrue(user.screen, user.screen.contains("IdentificationResultsFragment [Passport] [Face photo]"))
        // A counted(token) that starts with "uploads {}" shows that no image was uploaded for this
        // session.
        assertTrue(BackendStandIn.counted(token), BackendStandIn.counted(token).startsWith("uploads {}"))
    }
}
