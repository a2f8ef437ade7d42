/*
 * Drives the SDK's screens after the privacy policy under Robolectric, with the last three tests
 * calling the MFA mapping and the questionnaire condition evaluator directly. In each screen test,
 * user() starts BackendStandIn from a settings file under stubs/backend and launches the SDK on a
 * fresh AppCompatActivity host. The test then feeds UserSteps step strings such as "tap", "type"
 * and "wait", and checks the fragment names and bracketed texts in the screen text it returns.
 * BackendStandIn.received() then shows which calls the SDK made.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import androidx.appcompat.app.AppCompatActivity
import answer.AnswerValue
import app.mfa.mapMfaResponse
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSection
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoggedIn
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFACaptcha
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAError
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFANotification
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAPassCode
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAOneTimeCode
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAQuestion
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetMFAResponse
import com.gallaza.gallazaSdk.start.UserSteps
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import questionnaire.condition.QuestionnaireConditions

/** The steps after the privacy policy: questionnaire, provider login with MFA, NFC required. */
@RunWith(RobolectricTestRunner::class)
class LaterStepsTest {

    @After
    fun stopBackend() {
        // Runs after every test. Stopping the server and clearing the API URL property lets the
        // next user() start its own server and set a fresh URL. RxJavaPlugins.reset() drops every
        // RxJava hook set during the test, so a clock tied to the looper by the rx-clock step does
        // not carry into other tests.
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
        RxJavaPlugins.reset()
    }

    /** A user of the SDK started with the stand-in's settings [variant] and the device's NFC [nfc]. */
    private fun user(variant: String, nfc: String? = null): UserSteps {
        // The path is relative to the basedir system property; if that property is unset, File
        // takes the path alone, relative to the working directory. The address that
        // BackendStandIn.start returns becomes gallaza.api.url before the host is built or the SDK
        // launched.
        val settings = File(System.getProperty("basedir"), "../stubs/backend/$variant").readText()
        System.setProperty("gallaza.api.url", BackendStandIn.start(settings))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // NFC is set on the host before launch, so the first settled screen already follows it;
        // with null the call is skipped.
        nfc?.let { UserSteps.nfc(host, it) }
        return UserSteps(UserSteps.launch(BackendStandIn.createToken(), host = host)).apply { settle(2.0) }
    }

    @Test
    fun theQuestionnaireShowsItsConditionalQuestionChecksTheUrlAndSubmitsTheAnswers() {
        val user = user("session-questionnaire.json")
        val first = user.does("tap I agree")
        // Page 1 of 2 opens without the Employer field, which only appears once Yes is tapped.
        assertTrue(first, first.contains("QuestionnaireFragment [1/2]") && !first.contains("[Employer *]"))
        assertTrue(user.does("tap Yes").contains("[Employer *]"))
        assertTrue(user.does("type \"Web site\" not a url").contains("[Enter a web address, e.g. https://example.com]"))
        // The web site is corrected before Continue; the starred fields are then filled, and
        // Continue reaches page 2 of 2.
        val second = user.does("type \"Web site\" https://a.example", "tap Continue", "type \"Full name *\" Jonas", "type \"Employer *\" Acme", "tap Continue")
        assertTrue(second, second.contains("[2/2]"))
        user.does("tap #date_value_text", "date 1990-01-05", "tap #country_value_text", "tap Lithuania", "tap Continue")
        assertTrue(user.screen, user.screen.contains("CountrySelectionFragment"))
        // The submitted answers are found by the prefix "kept answers". The country picked as
        // Lithuania is expected as the code LT, and the date in the form 1990-01-05.
        assertTrue(BackendStandIn.received().any {
            it.startsWith("kept answers") && it.contains("\"employer\":{\"value\":\"Acme\"}") &&
                it.contains("\"birth\":{\"value\":\"1990-01-05\"}") && it.contains("\"citizenship\":{\"value\":\"LT\"}")
        })
    }

    @Test
    fun aProviderFoundBySearchLogsInWithItsOneTimeCodeAndTheFlowGoesOn() {
        val user = user("session-providers.json")
        val found = user.does("tap I agree", "tap Continue", "type #searchView water")
        assertTrue(found, found.contains("[Metro Water]") && !found.contains("[City Power]"))
        // The second username field takes the password; with water-2 the login leads to the
        // one-time-code screen.
        val mfa = user.does("tap Metro Water", "type #etProviderUsername jonas", "type #etProviderUsername2 water-2", "tap #btnConfirmContinue")
        assertTrue(mfa, mfa.contains("MfaFragment [Enter the one-time code]"))
        assertTrue(user.does("type #mfaInputField 482913", "tap #mfaContinueButton").contains("CountrySelectionFragment"))
        assertTrue(BackendStandIn.received().any { it.contains("submit-urjanet-mfa") && it.contains("\"answer\":\"482913\"") })
    }

    @Test
    fun backLeavesTheLoginForTheProvidersAndAnMfaScreenForTheLogin() {
        val user = user("session-providers.json")
        val providers = user.does("tap I agree", "tap Continue", "tap Metro Gas", "back")
        assertTrue(providers, providers.contains("ProviderSelectionFragment") && !providers.contains("ProviderLoginFragment"))
        user.does("tap Metro Gas", "type #etProviderUsername jonas", "type #etProviderUsername2 gas-3", "tap #btnConfirmContinue")
        // #backButtonV2 on the MFA screen returns to the login, which still shows the typed
        // username and password.
        val login = user.does("tap #backButtonV2")
        assertTrue(login, login.contains("ProviderLoginFragment [jonas] [gas-3]") && !login.contains("MfaFragment"))
        assertFalse(user.does("tap #ivBackButton").contains("ProviderLoginFragment"))
    }

    @Test
    fun closeOnceTheSessionHasStartedEndsTheSdkWithAResultToTheHost() {
        val user = user("session-questionnaire.json")
        // After the agreement, back and then Close end the session through POST
        // /identification/cancel, and the SDK activity carries the identification result code.
        user.does("tap I agree", "back", "tap Close")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/cancel") })
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, shadowOf(user.activity).resultCode)
    }

    @Test
    fun wrongCredentialsGetTheLoginErrorDialogOnceTheMfaPollsRunOut() {
        val user = user("session-providers.json")
        // The code polls every 5 seconds of RxJava's computation clock, which then keeps the looper's.
        val failed = user.does("tap I agree", "tap Continue", "tap Metro Water", "type #etProviderUsername jonas",
            "type #etProviderUsername2 wrong", "rx-clock", "tap #btnConfirmContinue", "wait 75")
        assertTrue(failed, failed.contains("dialog androidx.appcompat.app.AlertDialog [Login failed]"))
        // A wait of 75 seconds at one poll each 5 seconds gives 75 / 5 = 15 get-urjanet-mfa calls
        // before the login error dialog. rx-clock comes before the confirm tap, so the polling
        // that tap starts runs on that clock.
        assertEquals(15, BackendStandIn.received().count { it.contains("get-urjanet-mfa") })
        val again = user.does("tap OK")
        // OK closes the dialog and leaves the login with the wrong password still filled in.
        assertTrue(again, again.contains("ProviderLoginFragment [jonas] [wrong]") && !again.contains("[Login failed]"))
        // Its OK gives the login back: the right password is sent and gets the one-time code screen.
        assertTrue(user.does("type #etProviderUsername2 water-2", "tap #btnConfirmContinue", "wait 3").contains("MfaFragment [Enter the one-time code]"))
    }

    @Test
    fun aCaptchaAndAMethodSelectionAreAnsweredOnTheirOwnScreensAndLogIn() {
        // Each row holds provider, password, expected MFA screen, answering step and sending step,
        // in that order. The server is stopped before each row because user() starts a new one.
        // Both rows must end at country selection.
        listOf(
            listOf("Metro Heat", "heat-4", "MfaCaptchaFragment", "type #mfa_captcha_input_field K7PX2", "tap #mfa_captcha_continue_button"),
            listOf("North Telecom", "tel-5", "MfaMethodSelectionFragment [Text message]", "wait 1", "tap #continueButton"),
        ).forEach { (provider, password, screen, answer, send) ->
            BackendStandIn.stop()
            val user = user("session-providers.json")
            val mfa = user.does("tap I agree", "tap Continue", "tap $provider", "type #etProviderUsername jonas", "type #etProviderUsername2 $password", "tap #btnConfirmContinue")
            assertTrue(mfa, mfa.contains(screen))
            assertTrue(user.does(answer, send).contains("CountrySelectionFragment"))
        }
    }

    @Test
    fun withNfcOffTheRequiredScreenSendsToTheSettingsAndTheFlowGoesOnOnceItIsOn() {
        val user = user("session-nfc.json", nfc = "off")
        assertTrue(user.screen, user.screen.contains("NfcRequiredFragment [Turn on NFC]"))
        user.does("tap Open NFC settings")
        assertEquals(android.provider.Settings.ACTION_NFC_SETTINGS, shadowOf(user.activity).nextStartedActivity.action)
        // The test expects the screen to move on only through a pause and resume with NFC turned
        // on in between, the questionnaire then replacing the required screen.
        val after = user.does("pause", "nfc on", "resume")
        assertTrue(after, after.contains("QuestionnaireFragment") && !after.contains("NfcRequiredFragment"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAnsweredQuestionnaireComesBackOverTheCountriesAndTheLastSideGoesOnToTheChip() {
        val user = user("session-nfc.json", nfc = "on")
        val again = user.does("tap I agree", "tap Continue", "back")
        // substringAfter keeps only the text shown after CountrySelectionFragment, so the answered
        // questionnaire, here a single page shown as 1/1, must appear after the countries. The
        // next line checks Continue forward the same way.
        assertTrue(again, again.substringAfter("CountrySelectionFragment").contains("QuestionnaireFragment [1/1]"))
        assertTrue(user.does("tap Continue").substringAfter("QuestionnaireFragment").contains("CountrySelectionFragment"))
        val reading = user.does("tap #searchViewCountry", "tap Lithuania", "tap Continue", "wait 2", "tap #fab", "wait 2", "tap Continue", "wait 2")
        assertTrue(reading, reading.contains("NfcReadingFragment"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterTheLastSideTheChipIsAwaitedAndItsTimeoutIsReportedAndGoesOnToTheFace() {
        val user = user("session-nfc-chip.json", nfc = "on")
        user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Continue", "wait 2", "tap #fab", "wait 2")
        // The reading screen counts down each second: each step settles in half a second.
        fun does(vararg steps: String) = steps.forEach { user.step(it, 0.5) }.let { user.screen }
        val reading = does("tap Continue", "wait 2")
        assertTrue(reading, reading.contains("NfcReadingFragment [Hold the passport against the back of the phone.]"))
        // A pause and resume do not stop the reading countdown; after 60 more seconds the timeout
        // screen shows, and Continue skips to the selfie onboarding.
        assertTrue(does("pause", "resume", "wait 60").contains("NfcTimeoutFragment [The chip was not read in time.]"))
        assertTrue(does("tap Continue").contains("OnBoardingFragment [Selfie]"))
        // The timeout reaches the backend as a /nfc/failed call with the status TIMEOUT.
        assertTrue(BackendStandIn.received().any { it.contains("/nfc/failed") && it.contains("\"status\":\"TIMEOUT\"") })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChipBeingReadIsNotTimedOutWhenTheScreenResumes() {
        val user = user("session-nfc-chip.json", nfc = "on")
        user.does("tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap Continue", "wait 2", "tap #fab", "wait 2")
        fun does(vararg steps: String) = steps.forEach { user.step(it, 0.5) }.let { user.screen }
        does("tap Continue", "wait 2")
        // Without the reading module the core answers NFCReadingNotImplemented, which the screen leaves as it is.
        assertTrue(does("nfc-tag").contains("[Reading the chip. Keep the document still.]"))
        val resumed = does("pause", "resume", "wait 60")
        // Once a tag is being read, a pause, resume and 60-second wait leave the reading message
        // in place, with no timeout screen.
        assertTrue(resumed, resumed.contains("[Reading the chip. Keep the document still.]") && !resumed.contains("NfcTimeoutFragment"))
    }

    @Test
    fun theMfaScreenFollowsTheChallengeAndAnAnswerWithoutOneLogsIn() {
        fun map(challenge: String?, success: Boolean = true) = mapMfaResponse(UrjanetMFAResponse(success = success, challenge = challenge))
        assertTrue(map("ONE_TIME_CODE") is UrjanetMFAOneTimeCode)
        assertTrue(map("MFA_RESPONSE_CODE_METHOD") is UrjanetMFAOneTimeCode)
        assertTrue(map("QUESTION") is UrjanetMFAQuestion)
        assertTrue(map("NOTIFICATION") is UrjanetMFANotification)
        assertTrue(map("PASS_CODE") is UrjanetMFAPassCode)
        assertTrue(map("CAPTCHA") is UrjanetMFACaptcha)
        // No challenge means logged in while success is true, and an MFA error when it is false;
        // these two are singletons compared with equals.
        assertEquals(UrjanetLoggedIn, map(null))
        assertEquals(UrjanetMFAError, map(null, success = false))
    }

    @Test
    fun sectionConditionsMatchTheStoredAnswers() {
        // Answers nest section id, question id and a value map holding the typed AnswerValue;
        // conditions name them as section.question.
        val answers = mapOf<String, Any?>(
            "about" to mapOf("employed" to mapOf("value" to AnswerValue.StringAnswer("yes"))),
            "income" to mapOf("kinds" to mapOf("value" to AnswerValue.ListAnswer(listOf("rent")))),
        )
        fun holds(condition: String) = QuestionnaireConditions.evaluateSectionCondition(QuestionnaireSection(condition = condition), answers)
        assertEquals(true, holds("about.employed == 'yes'"))
        assertEquals(false, holds("about.employed != 'yes'"))
        // employed is yes, so the first side is false, but the list answer holding rent matches
        // 'rent', so || gives true.
        assertEquals(true, holds("about.employed == 'no' || income.kinds == 'rent'"))
        assertEquals(false, holds("about.employed == 'yes' && income.kinds == 'salary'"))
        // The evaluator returns a nullable Boolean. With an unanswered question in the first side
        // of &&, the condition still comes out false, not null.
        assertFalse(holds("about.missing == 'x' && about.employed == 'yes'")!!)
    }
}
