package com.gallaza.gallazaSdk.start

import android.app.Activity
import android.os.Looper
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The SDK's start (README): the backend stand-in with stubs/backend/session.json (or -Dsession, a
 * file), an example host activity that calls GallazaController.initializeGallazaSDKV2WithManual
 * with -Dtoken (default: a token the stand-in makes), the builder options of -Dsettings and the
 * device's NFC of -Dnfc (UserSteps.nfc) and, with -Ddevice=emulator, a device that looks like
 * Android's emulator (UserSteps.emulator), then
 * the flow under Robolectric until it settles (-Dwait seconds without a change: 20 without steps,
 * else 3), then each step of -Dsteps (UserSteps) the same way. Prints each screen (fragments and
 * their texts, dialogs) and saves its picture into -Dshots (a folder) when given, the warnings
 * logged and the calls the stand-in got on the way; last the result the host receives.
 * -Dflow=faceauth starts face authentication instead (stubs/backend/faceauth.json; the token, made
 * by the stand-in unless -Dtoken, belongs to an identification whose face photo is -Dface, a file;
 * -Dsettings holds the FaceAuthenticationInitialization options); -Dlauncher=true starts either
 * through the host's ActivityResultLauncher rather than a request code.
 * Excluded from the test run; started with -Dtest=SdkStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkStart {
    @Test
    fun start() {
        val faceAuth = System.getProperty("flow") == "faceauth"
        val session = (System.getProperty("session")?.let { File(it) } ?: File(System.getProperty("basedir"), if (faceAuth) "../stubs/backend/faceauth.json" else "../stubs/backend/session.json")).readText()
        val url = BackendStandIn.start(session)
        System.setProperty("gallaza.api.url", url)
        try {
            val token = System.getProperty("token")
                ?: if (faceAuth) BackendStandIn.createFaceAuthToken(System.getProperty("face")?.let { File(it).readBytes() }) else BackendStandIn.createToken()
            println("backend stand-in at $url, token '$token'")
            run(token, faceAuth)
        } finally {
            printCalls()
            GallazaCallbackController.setGallazaCallBackHandlerAfterSDKCloses(null)
            BackendStandIn.stop()
            System.clearProperty("gallaza.api.url")
        }
    }

    private fun run(token: String, faceAuth: Boolean) {
        val host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        val options = System.getProperty("settings")
        System.getProperty("nfc")?.let { UserSteps.nfc(host, it) }
        if (System.getProperty("device") == "emulator") UserSteps.emulator()
        if (System.getProperty("inProcess") == "true") host.registerInProcessHandler()
        if (faceAuth) host.startFaceAuthentication(UserSteps.faceAuthentication(token, options), System.getProperty("launcher") == "true")
        else host.startIdentification(token, UserSteps.settings(token, options), System.getProperty("launcher") == "true")
        val started = shadowOf(host).nextStartedActivityForResult
        println("host started ${started.intent.component?.className} for request ${started.requestCode}")
        val user = UserSteps(
            if (faceAuth) Robolectric.buildActivity(FaceAuthenticationActivity::class.java, started.intent).setup()
            else Robolectric.buildActivity(GallazaMainActivity::class.java, started.intent).setup()
        )
        val shots = System.getProperty("shots")?.let { File(it).apply { mkdirs() } }
        val steps = System.getProperty("steps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        val wait = (System.getProperty("wait") ?: if (steps.isEmpty()) "20" else "3").toDouble()
        var count = 0
        val shown = { screen: String ->
            count++
            println("screen $count:\n$screen")
            if (shots != null) println("  " + user.save(File(shots, "screen$count.png")))
        }
        user.settle(wait, shown)
        printCalls()
        for (step in steps) {
            if (user.activity.isFinishing) break
            println("step: $step")
            val before = count
            user.step(step, wait, shown)
            if (count == before) println("  (the screen stays)")
            printCalls()
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("the stand-in counted: ${BackendStandIn.counted(token)}")
        if (!user.activity.isFinishing) {
            println("the flow stays on screen $count")
            return
        }
        val shadow = shadowOf(user.activity)
        shadowOf(host).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        val (request, code, data) = host.result ?: Triple(started.requestCode, shadow.resultCode, shadow.resultIntent)
        val extras = data?.extras?.let { b -> b.keySet().joinToString { "$it=${b.get(it).let { v -> if (v is FaceAuthenticationResult) v.faceAuthenticationStatus else v }}" } } ?: ""
        println("host received: ${if (request == -1) "through the launcher" else "request $request"}, result ${if (code == Activity.RESULT_OK) "OK" else if (code == Activity.RESULT_CANCELED) "CANCELED" else "$code"}, data ${data?.action ?: ""} {$extras}")
    }

    private fun printCalls() = BackendStandIn.received().forEach { println("  backend got: $it") }

}
