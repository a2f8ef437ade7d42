/*
 * Launches the SDK through UserSteps against the server BackendStandIn starts from session.json,
 * whose variants are made by replacing exact text in it. The main looper then runs until a chosen
 * screen, dialog or finish shows. The first tests cover where the start leads or how it ends. The
 * later ones build a user at the privacy policy and drive it by text steps such as tap, type,
 * back, offline and wait, checking the screen text the steps return and the requests the server
 * received.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import android.os.Bundle
import android.os.Looper
import app.gallaza.ui2.MainActivity2
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.start.UserSteps
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The SDK's start through GallazaController, against the backend stand-in, to the first screen. */
@RunWith(RobolectricTestRunner::class)
class GallazaStartTest {

    /**
     * Each replace below must match this file's text exactly, spacing included. A miss leaves the
     * session unchanged, and the test then waits for a screen that never shows.
     */
    private val session = File(System.getProperty("basedir"), "../stubs/backend/session.json").readText()

    private fun startBackend(settings: String = session) {
        System.setProperty("gallaza.api.url", BackendStandIn.start(settings))
    }

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
        // Also removes any RxJava scheduler hooks a test installed.
        RxJavaPlugins.reset()
    }

    /** Starts the SDK as a host does and runs the main looper until [done] holds for the shown fragments. */
    private fun start(token: String, done: (GallazaMainActivity) -> Boolean): GallazaMainActivity =
        runUntil(launch(token).get(), done)

    private fun launch(token: String, options: String? = null) = UserSteps.launch(token, options)

    /**
     * Polls for up to 30 seconds of wall time. Each round idles the main looper for 100 ms, checks
     * done, then sleeps 50 ms of real time so work off the main thread can go on. On timeout the
     * error lists the shown fragments, finishing state, result code, latest dialog and initial
     * loading status.
     */
    private fun <A : MainActivity2> runUntil(activity: A, done: (A) -> Boolean): A {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done(activity)) return activity
            Thread.sleep(50)
        }
        throw AssertionError(
            "not reached; shown: " + activity.supportFragmentManager.fragments + " finishing: " + activity.isFinishing +
                " result: " + shadowOf(activity).resultCode + " dialog: " + ShadowDialog.getLatestDialog() +
                " loading: " + activity.mainViewModel.initialLoadingResource.value?.status
        )
    }

    /**
     * Substring match on the simple class name of any attached fragment, so Privacy matches a
     * PrivacyPolicyFragment.
     */
    private fun shows(activity: MainActivity2, name: String) =
        activity.supportFragmentManager.fragments.any { it.javaClass.simpleName.contains(name) }

    @Test
    fun aMadeTokenLoadsThroughTheSplashToThePrivacyPolicy() {
        startBackend()
        start(BackendStandIn.createToken()) { shows(it, "Privacy") }
    }

    @Test
    fun withoutThePrivacyPolicyCountrySelectionComesFirst() {
        // Turns the policy screen off in the session, so the flow opens country selection first.
        startBackend(session.replace("\"showPrivacyPolicy\": true", "\"showPrivacyPolicy\": false"))
        start(BackendStandIn.createToken()) { shows(it, "Country") }
    }

    @Test
    fun aRefusedTokenEndsWithAFailedResultToTheHost() {
        startBackend()
        // The server refuses this token; the loop waits for the activity to finish, then reads the
        // result it set for the host.
        val activity = start("unknown-token") { it.isFinishing }
        val result = shadowOf(activity).resultIntent
            .getParcelableExtra<GallazaIdentificationResult>(GallazaController.GALLAZA_IDENTIFICATION_RESULT)!!
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, shadowOf(activity).resultCode)
        assertEquals(AutoIdentificationStatus.FAILED, result.autoIdentificationStatus)
    }

    @Test
    fun skippingTheCountryWithOneCountryOpensDocumentSelection() {
        // No policy, country selection skipped, and LT as the only country, so document selection
        // is the first screen.
        startBackend(
            session.replace("\"showPrivacyPolicy\": true", "\"showPrivacyPolicy\": false")
                .replace("\"skipCountrySelection\": false", "\"skipCountrySelection\": true")
                .replace("[\"LT\", \"LV\", \"DE\", \"GB\"]", "[\"LT\"]")
        )
        start(BackendStandIn.createToken()) { shows(it, "DocumentSelection") }
    }

    @Test
    fun aTestingPartnerOnAnEmulatorEndsAtTheStartAsCloseDoesWithAResultToTheHost() {
        UserSteps.emulator()
        // The partner's DEVELOPMENT value becomes TESTING, and UserSteps.emulator() runs before
        // launch.
        startBackend(session.replace("\"DEVELOPMENT\"", "\"TESTING\""))
        val activity = start(BackendStandIn.createToken()) { it.isFinishing }
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, shadowOf(activity).resultCode)
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/cancel") })
    }

    @Test
    fun withoutANetworkTheConnectionDialogShows() {
        // The server is started only to get a URL and is stopped at once, so every request to that
        // URL fails.
        val closed = BackendStandIn.start(session)
        BackendStandIn.stop()
        System.setProperty("gallaza.api.url", closed)
        start("any-token") { MainActivity2.getSecondDialog(it)?.isShowing == true }
    }

    @Test
    fun aRestoredActivityGoesOnFromTheSavedInitialData() {
        startBackend()
        val controller = launch(BackendStandIn.createToken())
        runUntil(controller.get()) { shows(it, "Privacy") }
        val saved = Bundle()
        // The bundle is saved before the old activity is torn down, and the new activity is set up
        // from it with the same intent.
        controller.saveInstanceState(saved).pause().stop().destroy()
        val restored = Robolectric.buildActivity(GallazaMainActivity::class.java, controller.intent).setup(saved).get()
        runUntil(restored) { shows(it, "Privacy") }
    }

    /** A user on the first screens, from the privacy policy on, with the host's [options]. */
    private fun user(options: String? = null, settings: String = session): UserSteps {
        startBackend(settings)
        val user = UserSteps(launch(BackendStandIn.createToken(), options))
        runUntil(user.activity) { shows(it, "Privacy") }
        user.settle(1.0)
        // The returned list is dropped, so the requests made during startup are not part of what
        // the tests built on this user check.
        BackendStandIn.received()
        return user
    }

    @Test
    fun thePolicyOfTheChosenLocaleShowsAndAgreeingSendsItAndOpensCountrySelection() {
        val german = "<p>Ihre Fotos pruefen Ihre Identitaet.</p>"
        // The German text is put first in privacyPolicyViews under de, and the host asks for the
        // DE locale.
        val user = user("withSelectedLocale=DE", session.replace("\"privacyPolicyViews\": {", "\"privacyPolicyViews\": {\"de\": \"$german\", "))
        // The screen text shows the policy without its p tags, inside a page marker.
        assertTrue(user.screen, user.screen.contains("[page: Ihre Fotos pruefen Ihre Identitaet.]"))
        assertTrue(user.does("tap I agree").contains("CountrySelectionFragment"))
        // Agreeing sends the chosen language in lower case.
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/submit-privacy-policy {\"language\":\"de\"") })
    }

    @Test
    fun pickingALanguageClosesTheListAndRedrawsTheScreenInIt() {
        val user = user("withLanguageSelection=true")
        assertTrue(user.does("tap I agree", "tap #btn_language_selection").contains("LanguageFragment"))
        val screen = user.does("tap Deutsch")
        assertFalse(screen, screen.contains("LanguageFragment"))
        // The question on country selection shows in German once Deutsch is picked.
        assertTrue(screen, screen.contains("[Welches Land hat Ihr Dokument ausgestellt?]"))
    }

    @Test
    fun theSearchNarrowsTheCountriesAndTheCountrysDocumentsLeadToTheFirstStep() {
        val user = user()
        assertFalse(user.does("tap I agree", "type #searchViewCountry zz").contains("[Lithuania]"))
        // ATV is found in Latvia only if case is ignored, and Lithuania does not hold those
        // letters in that order.
        val countries = user.does("type #searchViewCountry ATV")
        assertTrue(countries, countries.contains("[Latvia]") && !countries.contains("[Lithuania]"))
        val documents = user.does("tap Latvia")
        // Only the passport and ID card are offered for Latvia, in that order.
        assertTrue(documents, documents.contains("[Passport] [ID card]") && !documents.contains("Driver"))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/set/country {\"country\":\"LV\"") })
        val onboarding = user.does("tap ID card", "tap Continue")
        assertTrue(onboarding, onboarding.contains("OnBoardingFragment [ID card]"))
        assertTrue(BackendStandIn.received().any { it.contains("/document/set") && it.contains("\"ID_CARD\"") })
        // Pausing and resuming keeps the onboarding screen for the picked document.
        assertTrue(user.does("pause", "resume").contains("OnBoardingFragment [ID card]"))
        assertTrue(user.does("back").contains("DocumentSelectionFragment"))
    }

    @Test
    fun backAsksToCloseAndClosingCancelsWithAResultToTheHost() {
        val user = user()
        // On the policy screen, back already asks to close; Stay dismisses the dialog.
        assertTrue(user.does("back").contains("[Close the verification?]"))
        assertFalse(user.does("tap Stay").contains("dialog"))
        val dialog = user.does("tap I agree", "back")
        assertTrue(dialog, dialog.contains("[Close the verification?]"))
        user.does("tap Close")
        // Close sends the cancel request, then the activity finishes with the identification
        // result code for the host.
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/cancel") })
        assertTrue(user.activity.isFinishing)
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, shadowOf(user.activity).resultCode)
    }

    @Test
    fun additionalSupportsContinueClosesItBackToThePrivacyPolicy() {
        val user = user("withAdditionalSupportView=true")
        assertTrue(user.does("tap #info_button").contains("AdditionalSupportFragment"))
        val back = user.does("tap Continue")
        // Continue on the support screen returns to the policy screen under it.
        assertTrue(back, !back.contains("AdditionalSupportFragment") && back.contains("PrivacyPolicyFragment"))
    }

    @Test
    fun withTheConnectionLostMidFlowTheNoticeShowsAndTheFlowGoesOnWhenItIsBack() {
        val user = user()
        // With the connection gone, picking a country and waiting 15 seconds does not reach
        // document selection.
        val offline = user.does("tap I agree", "offline", "tap #searchViewCountry", "tap Lithuania", "wait 15")
        assertTrue(offline, offline.contains("[No internet connection]") && !offline.contains("DocumentSelectionFragment"))
        // Once online again, 5 seconds are enough to reach document selection, and the LT country
        // request is then received.
        assertTrue(user.does("online", "wait 5").contains("DocumentSelectionFragment"))
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/set/country {\"country\":\"LT\"") })
    }

    @Test
    fun documentTypesThatCannotBeFetchedEndTheFlowThroughTheErrorReportWithAFailedResult() {
        val user = user()
        // The connection drops only after the country request is sent, so the document types that
        // follow cannot be fetched. After the 120-second wait, the activity has finished with a
        // FAILED result and without document selection.
        user.does("rx-clock", "tap I agree", "offline after /identification/set/country", "tap #searchViewCountry", "tap Lithuania", "wait 120")
        assertTrue(user.activity.isFinishing && !user.screen.contains("DocumentSelectionFragment"))
        val result = shadowOf(user.activity).resultIntent
            .getParcelableExtra<GallazaIdentificationResult>(GallazaController.GALLAZA_IDENTIFICATION_RESULT)!!
        assertEquals(AutoIdentificationStatus.FAILED, result.autoIdentificationStatus)
    }

    @Test
    fun continueOpensTheCaptureScreenWhereBackOffersARestartThatStartsAgain() {
        val user = user()
        val capture = user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Passport", "tap Continue", "tap #btn_onboarding_continue")
        // The capture screen's fragment is SydeVioFragment2, which replaces onboarding.
        assertTrue(capture, capture.contains("SydeVioFragment2") && !capture.contains("OnBoardingFragment"))
        assertTrue(user.does("back").contains("[Start again?]"))
        // Only the last line of the steps' output is checked, the screen shown after the restart.
        val restarted = user.does("tap Start again").lines().last()
        assertTrue(restarted, restarted.contains("CountrySelectionFragment") && restarted.contains("[Lithuania]"))
        // A country picked on the new screen goes on as at the start.
        assertTrue(user.does("tap #searchViewCountry", "tap Lithuania", "tap Passport", "tap Continue").contains("OnBoardingFragment [Passport]"))
    }

    @Test
    fun theCaptureScreensInstructionsPlayInADialogThatOkayCloses() {
        val user = user()
        val capture = user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Passport", "tap Continue", "tap #btn_onboarding_continue")
        assertTrue(capture, capture.contains("SydeVioFragment2 [Passport]"))
        // The video plays, and its caption follows it.
        val playing = user.does("tap #instructions", "wait 2")
        // The dialog line holds an id, the caption in brackets and the Okay button.
        assertTrue(playing, Regex("dialog \\S+ \\[[^]]+] \\[Okay]").containsMatchIn(playing))
        assertFalse(user.does("tap Okay").contains("dialog"))
    }
}
