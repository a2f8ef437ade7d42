package document.capture

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import backend.BackendStandIn
import com.gallaza.gallazaSdk.start.CameraStandIn
import com.gallaza.gallazaSdk.start.UserSteps
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The document step from the SDK start: the camera stand-in's picture taken, reviewed, uploaded and checked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentStepTest {

    /**
     * Runs after each test, pass or fail; system properties are JVM-wide, so a stale
     * gallaza.api.url would otherwise reach the next test.
     */
    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    /** A user on the capture screen of [document]'s first side, with the stand-in's [settings] file. */
    private fun capture(document: String, settings: String = "session.json", vararg before: String): UserSteps {
        UserSteps.backend(settings)
        val user = UserSteps(UserSteps.launch(BackendStandIn.createToken()))
        // Polls up to 100 times, idling the main looper 100 ms while no fragment's class name
        // contains Privacy, which gives that screen up to 10 s of simulated time; once it shows,
        // the remaining rounds do nothing, and nothing fails if it never appears.
        repeat(100) { if (!user.activity.supportFragmentManager.fragments.any { it.javaClass.simpleName.contains("Privacy") }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        user.settle(1.0)
        // Extra steps in before run ahead of the consent tap; the rest picks Lithuania and the
        // document, then continues past onboarding.
        user.does(*before, "tap I agree", "tap #searchViewCountry", "tap Lithuania", "tap $document", "tap Continue", "tap #btn_onboarding_continue", "wait 2")
        BackendStandIn.received()
        return user
    }

    @Test
    fun aPassportFrontIsTakenRetakenReviewedUploadedAndTheFaceStepFollows() {
        val user = capture("Passport")
        // Matches the review screen: a photo of any width by height plus both Continue and Try
        // again buttons.
        val photo = Regex("app.sydevio.SydeVioFragment \\[photo \\d+x\\d+] \\[Continue] \\[Try again]")
        // Try again leaves the review for the camera, whose capture button takes the next photo once the camera is up again.
        val again = user.does("tap #fab", "tap Try again")
        // The screen text is the assertion message, so a failure prints what was shown.
        assertTrue(again, again.contains("SydeVioFragment2") && !again.contains("app.sydevio"))
        val review = user.does("wait 2", "tap #fab")
        assertTrue(review, photo.containsMatchIn(review))
        val next = user.does("tap Continue", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /storage/store/stream-v3") })
        assertTrue(next, next.contains("OnBoardingFragment [Selfie]") && !next.contains("app.sydevio.SydeVioFragment") && !next.contains("dialog"))
    }

    @Test
    fun anIdCardsFrontLeadsToItsBackOnTheSameCamera() {
        val user = capture("ID card")
        val back = user.does("tap #fab", "tap Continue", "wait 2")
        // The trailing space in the excluded name keeps it from matching SydeVioFragment2 lines.
        assertTrue(back, back.contains("SydeVioFragment2 [ID card, back]") && !back.contains("app.sydevio.SydeVioFragment "))
    }

    @Test
    fun angleDetectionFindsNoDocumentSoTheSessionTimesOutAndItsDialogLetsCaptureGoOn() {
        val user = capture("Passport", "session-angle.json")
        user.does("tap #fab")
        // The session's 40 seconds pass; the model's timeout and then the session's reach the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        val timeout = user.does("wait 3")
        assertTrue(timeout, timeout.contains("dialog"))
        val camera = user.does("tap OK")
        assertTrue(camera, camera.contains("SydeVioFragment2 [Passport]") && !camera.contains("dialog"))
        // Beyond the screen text, the capture button must actually be visible again once the
        // dialog is closed.
        assertTrue(user.activity.findViewById<android.view.View>(com.gallaza.gallazaSdk.R.id.fab).isShown)
    }

    @Test
    fun aPlainPictureIsRefusedWithTheErrorDialogWhoseRetakeGoesBackToTheCamera() {
        val user = capture("Passport")
        CameraStandIn.picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val error = user.does("tap #fab", "tap Continue", "wait 2")
        assertTrue(error, error.contains("dialog") && error.contains("[We could not verify this photo. Please check it and try again.]"))
        val camera = user.does("tap #iv_take_again_icon")
        assertTrue(camera, camera.contains("SydeVioFragment2 [Passport]") && !camera.contains("app.sydevio.SydeVioFragment ") && !camera.contains("dialog"))
    }

    @Test
    fun aPickedFileIsCheckedForTypeAndSizeAndAJpegIsCroppedReviewedAndUploaded() {
        val user = capture("ID card", "session-documents.json")
        val dir = createTempDir()
        val card = File(dir, "card.jpg").apply { outputStream().use { CameraStandIn.drawn().compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        val note = File(dir, "note.txt").apply { writeText("a note") }
        // A JPEG with 11 MiB after its end still decodes, and is too large.
        val big = File(dir, "big.jpg").apply { writeBytes(card.readBytes() + ByteArray(11 shl 20)) }
        // Each refused pick shows a dialog that must be closed with OK before the picker is opened
        // again.
        assertTrue(user.does("tap #uploadImgBtn", "pick $note").contains("[Unsupported file format]"))
        assertTrue(user.does("tap OK", "tap #uploadImgBtn", "pick $big").contains("[File too large]"))
        assertTrue(user.does("tap OK", "tap #uploadImgBtn", "pick $card").contains("UploadFragment [Upload the front of your ID card]"))
        val review = user.does("tap Continue", "wait 1")
        assertTrue(review, Regex("app.sydevio.SydeVioFragment \\[photo \\d+x\\d+] \\[Continue]").containsMatchIn(review) && !review.contains("UploadFragment"))
        // The review's Continue sends the picked side, and the card's back follows on the camera.
        val back = user.does("tap Continue", "wait 2")
        // Picked files are expected on upload-v3, while the camera test expects stream-v3.
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /storage/store/upload-v3") })
        assertTrue(back, back.contains("SydeVioFragment2 [ID card, back]") && !back.contains("app.sydevio.SydeVioFragment "))
    }

    @Test
    fun aStepThatTakesPdfsPicksOneCheckedForTypeAndSizeShowsItAndUploadsIt() {
        val user = capture("Residence permit", "session-documents.json")
        // With session-documents.json, taking the permit's front leads to a utility bill capture,
        // the side used for PDFs below.
        assertTrue(user.does("tap #fab", "tap Continue", "wait 2").contains("SydeVioFragment2 [Utility bill]"))
        val dir = createTempDir()
        val pdf = "%PDF-1.4\n%%EOF\n".toByteArray()
        // It keeps the .pdf name but has no PDF content, so its refusal shows that the type is
        // judged by more than the name.
        val fake = File(dir, "fake.pdf").apply { writeText("not a PDF") }
        // A PDF of exactly 5 MiB is already too large.
        val big = File(dir, "big.pdf").apply { writeBytes(pdf + ByteArray((5 shl 20) - pdf.size)) }
        val bill = File(dir, "bill.pdf").apply { writeBytes(pdf) }
        assertTrue(user.does("tap #uploadImgBtn", "pick $fake").contains("[Unsupported file format]"))
        assertTrue(user.does("tap OK", "tap #uploadImgBtn", "pick $big").contains("[File too large] [The file must be smaller than 5 MB.]"))
        val review = user.does("tap OK", "tap #uploadImgBtn", "pick $bill", "wait 1")
        // A picked PDF is shown by its file name with a selected note rather than as a photo.
        assertTrue(review, review.contains("[bill.pdf] [File selected]"))
        user.does("tap Continue", "wait 2")
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /storage/store/pdf-v2") })
    }

    @Test
    fun aDeniedCameraShowsThePermissionDialogWhoseButtonAsksAgain() {
        val user = capture("Passport", "session.json", "deny-camera")
        assertTrue(user.screen, user.screen.contains("dialog") && user.screen.contains("[Allow camera]"))
        user.does("tap Allow camera")
        // The shadow records the last permission request; !! fails the test if none was made.
        assertTrue(shadowOf(user.activity).lastRequestedPermission!!.requestedPermissions.contains(android.Manifest.permission.CAMERA))
    }
}
