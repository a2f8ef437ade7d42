/*
 * Drives MainActivity under Robolectric through a DartSide that calls its platform channels by
 * name and gives each reply as text such as "success null" or "error CODE: message". The tests
 * cover switching the launcher icon through activity aliases, securing the screen on pause and
 * focus loss, client-hint device values, the antifraud session id sent on an event stream, WebView
 * host API routing, and how a tapped push is tracked and opened. JUnit builds a new instance for
 * each test, so each test gets its own DartSide.
 */
package io.valvifen.emcd_flutter

import android.content.Intent
import android.os.Build
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val dart = DartSide()

    /** The app's entries that a launcher shows. */
    private fun enabledAliases(): List<String> {
        // Lists the MAIN/LAUNCHER activities of this package and keeps only the last dot segment
        // of each name, so "io.valvifen.emcd_flutter.prod.EmcdAppIcon" becomes "EmcdAppIcon"; a
        // disabled alias drops out of the list.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(dart.activity.packageName)
        return dart.activity.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name.substringAfterLast('.') }
    }

    @Test
    fun changeIconEnablesExactlyTheChosenAliasAndAnEmptyNameTheDefault() {
        // Only the default alias is enabled at start; the check after the change shows the default
        // was disabled, not just the violet alias added.
        assertEquals(listOf("EmcdAppIcon"), enabledAliases())
        assertEquals("success null", dart.call("emcd.flutter/icon", "changeIcon", mapOf("iconName" to "EmcdAppVioletIcon")))
        assertEquals(listOf("EmcdAppVioletIcon"), enabledAliases())

        // An empty name restores the default alias rather than being refused as unknown.
        dart.call("emcd.flutter/icon", "changeIcon", mapOf("iconName" to ""))
        assertEquals(listOf("EmcdAppIcon"), enabledAliases())
    }

    @Test
    fun unknownOrMissingIconNameIsRefusedAndTheIconStays() {
        // Green is set first so the checks below can show that both refusals leave it enabled.
        dart.call("emcd.flutter/icon", "changeIcon", mapOf("iconName" to "EmcdAppGreenIcon"))
        assertEquals("error error: Alias Blue does not exist",
            dart.call("emcd.flutter/icon", "changeIcon", mapOf("iconName" to "Blue")))
        assertEquals("error ERROR: Icon name was null", dart.call("emcd.flutter/icon", "changeIcon", mapOf<String, Any>()))
        assertEquals(listOf("EmcdAppGreenIcon"), enabledAliases())
    }

    @Test
    fun screenIsSecuredWhilePausedOrUnfocused() {
        // Infix and binds tighter than !=, so this reads as (flags and FLAG_SECURE) != 0.
        fun secure() = dart.activity.window.attributes.flags and FLAG_SECURE != 0
        dart.controller.pause()
        assertTrue(secure())
        dart.controller.resume()
        assertEquals(false, secure())
        dart.controller.windowFocusChanged(false)
        assertTrue(secure())
        dart.controller.windowFocusChanged(true)
        assertEquals(false, secure())
    }

    @Test
    fun uaClientHintsGetInfoGivesThisDevicesValues() {
        val reply = dart.call("ua_client_hints", "getInfo")
        // Only the opening of the reply's map text is checked in order; the other entries are
        // checked as substrings.
        assertTrue(reply, reply.startsWith("success {platform=Android, platformVersion=${Build.VERSION.RELEASE}"))
        assertTrue(reply, reply.contains("model=${Build.MODEL}"))
        assertTrue(reply, reply.contains("appName=EMCD, appVersion=1.0, packageName=io.valvifen.emcd_flutter.prod, buildNumber=1"))
    }

    /**
     * Only sessionId varies between calls; clientId stays fixed.
     */
    private fun init(sessionId: String) =
        dart.call("emcd.flutter/antifraud_method", "init", mapOf("clientId" to "client", "sessionId" to sessionId))

    @Test
    fun antifraudSendsTheFingerprintSessionIdUntilLogout() {
        // The listener is attached before init because the session id comes as an event, while
        // init itself replies "success null".
        dart.listen("emcd.flutter/antifraud_events")
        assertEquals("success null", init("s1"))
        val started = dart.awaitEvents(1).single()
        // The event holds a 36-character hex-and-dash id, not the "s1" passed to init.
        assertTrue(started, Regex("emcd.flutter/antifraud_events: success [0-9a-f-]{36}").matches(started))

        dart.call("emcd.flutter/antifraud_method", "report")
        // awaitEvents returns every event so far, so the two entries are the start event and
        // report's repeat of the same id.
        assertEquals(listOf(started, started), dart.awaitEvents(2))

        dart.call("emcd.flutter/antifraud_method", "logout")
        dart.call("emcd.flutter/antifraud_method", "report")
        // After logout, report yields an error event instead of an id.
        assertEquals("emcd.flutter/antifraud_events: error NO_REPORT: Fingerprint SDK is not initialized or returned null",
            dart.awaitEvents(3).last())
    }

    @Test
    fun secondInitReplacesTheSessionAndBadArgumentsAreRefused() {
        dart.listen("emcd.flutter/antifraud_events")
        init("s1")
        dart.awaitEvents(1)
        init("s2")
        dart.awaitEvents(2)
        dart.call("emcd.flutter/antifraud_method", "report")
        // The ids from s1 and s2 differ, and report sends the second one.
        val (first, second, reported) = dart.awaitEvents(3)
        assertNotEquals(first, second)
        assertEquals(second, reported)

        assertEquals("error INVALID_ARGUMENTS: Missing or invalid clientId/sessionId",
            dart.call("emcd.flutter/antifraud_method", "init", mapOf("clientId" to "client")))
    }

    @Test
    fun webviewMessagesReachTheHostApiMethodTheyNameAndAnUnknownViewIsAnError() {
        // The channel is named after the host API method, and the arguments go as a positional
        // list.
        fun send(method: String, vararg args: Any) = dart.send("dev.flutter.pigeon.WebViewHostApi.$method", args.toList())
        assertEquals("success null", send("create", 1))
        send("loadUrl", 1, "https://example.org/a", mapOf<String, String>())
        assertEquals("success https://example.org/a", send("getUrl", 1))
        // No WebView was created under instance id 2.
        assertEquals("error IllegalStateException: No WebView with the instance id 2", send("getTitle", 2))
    }

    @Test
    fun aTappedPushIsTrackedOnlyWithItsDeliveryIdAndTokenAndOpensItsLinkInTheApp() {
        // A push with both delivery id and token dispatches one Opened metric and starts
        // MainActivity with its link.
        assertEquals("dispatched [Push(metric=Opened, deliveryId=d1, deviceToken=t1)]; started io.valvifen.emcd_flutter.MainActivity app://app.example/pool",
            dart.push(JSONObject(mapOf("CIO-Delivery-ID" to "d1", "CIO-Delivery-Token" to "t1", "link" to "app://app.example/pool"))))
        // Without a token nothing is dispatched, and with no link the launcher alias is started.
        assertEquals("dispatched []; started io.valvifen.emcd_flutter.prod.EmcdAppIcon", dart.push(JSONObject(mapOf("CIO-Delivery-ID" to "d2"))))
    }
}
