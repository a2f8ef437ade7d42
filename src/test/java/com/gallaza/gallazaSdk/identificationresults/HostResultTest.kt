/*
 * Starts an identification from ExampleHost in its launcher form and plays the SDK activity built
 * from the recorded intent until it is closed mid-flow. It then hands the finish result to the
 * host by hand, because Robolectric does not deliver results on its own.
 */
package com.gallaza.gallazaSdk.identificationresults

import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.start.ExampleHost
import com.gallaza.gallazaSdk.start.UserSteps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The result the host receives through its ActivityResultLauncher form of the start. */
@RunWith(RobolectricTestRunner::class)
class HostResultTest {

    @After
    fun stopBackend() {
        BackendStandIn.stop()
        System.clearProperty("gallaza.api.url")
    }

    @Test
    fun closingMidFlowCancelsAndTheHostsLauncherGetsTheResult() {
        UserSteps.backend("session-results.json")
        val host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        val token = BackendStandIn.createToken()
        // The same token goes to the start and to its settings.
        host.startIdentification(token, UserSteps.settings(token, null), withLauncher = true)
        val started = shadowOf(host).nextStartedActivityForResult
        val user = UserSteps(Robolectric.buildActivity(GallazaMainActivity::class.java, started.intent).setup())
        user.settle(2.0)
        // Picking a country, going back and closing ends the flow midway, with each step settled
        // for a second.
        listOf("tap #searchViewCountry", "tap Lithuania", "back", "tap Close").forEach { user.step(it, 1.0) }
        assertTrue(BackendStandIn.received().any { it.startsWith("POST /identification/cancel") })
        val sdk = shadowOf(user.activity)
        shadowOf(host).receiveResult(started.intent, sdk.resultCode, sdk.resultIntent)
        val (request, code, data) = host.result!!
        // The launcher gives -1 as request code, then the identification result code, and an
        // intent whose result parcel must exist.
        assertEquals(-1, request)
        assertEquals(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, code)
        assertTrue(data!!.getParcelableExtra<GallazaIdentificationResult>(GallazaController.GALLAZA_IDENTIFICATION_RESULT) != null)
    }
}
