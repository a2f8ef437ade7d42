/*
 * Starts the SDK from a plain AppCompatActivity through GallazaController, takes the intent the
 * controller sent for a result, and builds GallazaMainActivity from it with Robolectric. It then
 * checks the layout, and that the view model got the very settings object given to the controller.
 * It also checks that observers and a back callback are in place.
 */
package com.gallaza.gallazaSdk.core.presentation.view

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's main activity as GallazaController starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GallazaMainActivityTest {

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

    @Test
    fun theStartedActivityInflatesItsLayoutAndStartsItsPresentersWithTheControllersSettings() {
        // The token comes from BackendStandIn, so the server started in startBackend accepts it.
        val settings = GallazaSettingsV2.GallazaBuilderV2()
            .withAuthToken(BackendStandIn.createToken())
            .build()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GallazaController.getInstance().initializeGallazaSDKV2WithManual(
            host, GallazaController.GALLAZA_REQUEST_CODE, settings
        )
        // Robolectric records the started intent without running the activity, so the test builds
        // GallazaMainActivity from that intent in the next steps.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(GallazaController.GALLAZA_REQUEST_CODE, started.requestCode)
        assertEquals(GallazaMainActivity::class.java.name, started.intent.component?.className)

        val activity = Robolectric.buildActivity(GallazaMainActivity::class.java, started.intent)
            .setup().get()

        // Layout: the toolbar is the action bar and the loading view is found.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertNotNull(toolbar)
        assertNotNull(activity.supportActionBar)
        assertNotNull(activity.loadingView())
        assertNotNull(activity.getBackImage())
        // The state presenter started: the view model was initialised with the controller's settings.
        val vm = activity.mainViewModel
        // The object passed to the controller must reach the view model itself, not a copy.
        assertSame(settings, vm.gallazaSettings)
        assertNotNull(vm.diProvider)
        // The screen presenters observe the view model, and back presses reach the navigation.
        assertTrue(vm.timeoutLiveData.hasActiveObservers())
        assertTrue(vm.uiStateLiveData.hasActiveObservers())
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }
}
