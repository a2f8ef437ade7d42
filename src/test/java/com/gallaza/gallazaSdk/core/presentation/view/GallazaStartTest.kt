package com.gallaza.gallazaSdk.core.presentation.view

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's start through GallazaController, against the backend stand-in, to the first screen. */
@RunWith(RobolectricTestRunner::class)
class GallazaStartTest {

    @Before
    fun startBackend() {
        val session = File(System.getProperty("basedir"), "../stubs/backend/session.json").readText()
        System.setProperty("gallaza.api.url", BackendStandIn.start(session))
    }

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    /** Starts the SDK as a host does and runs the main looper until [done] holds for the shown fragments. */
    private fun start(token: String, done: (List<Fragment>) -> Boolean): GallazaMainActivity {
        val settings = GallazaSettingsV2.GallazaBuilderV2().withAuthToken(token).build()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GallazaController.getInstance().initializeGallazaSDKV2WithManual(
            host, GallazaController.GALLAZA_REQUEST_CODE, settings
        )
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(GallazaMainActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = activity.supportFragmentManager.fragments
            if (done(shown)) return activity
            Thread.sleep(50)
        }
        throw AssertionError(
            "not reached; shown: " + activity.supportFragmentManager.fragments +
                " loading: " + activity.mainViewModel.initialLoadingResource.value?.status
        )
    }

    @Test
    fun aMadeTokenLoadsThroughTheSplashToThePrivacyPolicy() {
        val activity = start(BackendStandIn.createToken()) { shown ->
            shown.any { it.javaClass.simpleName.contains("Privacy") }
        }
        assertTrue(activity.supportFragmentManager.fragments.isNotEmpty())
    }
}
