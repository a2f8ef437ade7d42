/*
 * Checks what the home-screen widget providers draw from JSON stored through PrefsHolder. It
 * covers mining data, closed layouts for malformed or incomplete data, and rate rows with coloured
 * changes and icons fetched over HTTP. Each test stores its data first, then has Robolectric's
 * AppWidgetManager create a widget and inspects the view that provider produced.
 */
package io.valvifen.emcd_flutter

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.prefs.PrefsHolder
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HomeWidgetsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(AppWidgetManager.getInstance(context))
    /**
     * ${'$'} puts a literal dollar sign into the raw string, so coinRate is "$97000".
     * inactiveWorkers is left empty, and the test expects its field to be hidden.
     */
    private val mining = """{"coinCode":"btc","coinTitle":"Bitcoin","coinIcon":"ICON","coinHashrate":"1.2 TH/s",
        "coinRate":"${'$'}97000","activeWorkers":"3","inactiveWorkers":"","disabledWorkers":"1","updateTime":"12:00"}"""

    /**
     * commit writes synchronously, so the data is stored before a provider reads it.
     */
    private fun store(vararg data: Pair<String, String>) =
        PrefsHolder.get(context).edit().apply { data.forEach { putString(it.first, it.second) } }.commit()

    /**
     * mining_widget_closed is only the layout each widget starts with; the tests expect each
     * provider to replace it with its own layout.
     */
    private fun widget(provider: Class<out AppWidgetProvider>): View =
        manager.getViewFor(manager.createWidget(provider, R.layout.mining_widget_closed))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun miningWidgetsShowTheStoredMiningData() {
        store("miningData" to mining)
        val a = widget(MiningWidgetProvider::class.java)
        assertEquals(listOf("Bitcoin", "$97000", "1.2 TH/s", "3", "1"),
            listOf(R.id.txtName, R.id.txtValue, R.id.txtHashRate, R.id.txtActiveValue, R.id.txtDisabledValue).map { a.text(it) })
        assertEquals(View.GONE, a.findViewById<View>(R.id.txtInactiveValue).visibility)

        val b = widget(MiningWidget2Provider::class.java)
        assertEquals(listOf("Bitcoin", "$97000", "12:00"), listOf(R.id.title, R.id.rate, R.id.updateTime).map { b.text(it) })
    }

    @Test
    fun badOrIncompleteWidgetDataShowsTheClosedLayouts() {
        // Both JSON values are malformed, while updateTime is valid.
        store("miningData" to "{bad", "androidRateData" to "[{bad", "updateTime" to "12:00")
        val closed = widget(MiningWidgetProvider::class.java)
        assertEquals(R.id.widget_root, closed.id)
        assertNull(closed.findViewById(R.id.txtName))
        // Tapping the closed mining layout is expected to open the widget settings link.
        closed.performClick()
        assertEquals("app://app.example/pool/dashboard/mining_widget_settings",
            shadowOf(context).nextStartedActivity.dataString)
        val rate = widget(RateWidgetProvider::class.java)
        // With an unreadable rate list, the first slot stays empty but the stored update time
        // still shows.
        assertEquals(listOf("", "12:00"), listOf(rate.text(R.id.coin1), rate.text(R.id.currentTime)))

        // Renaming updateTime keeps the JSON valid but drops a field the second mining widget
        // needs. That widget then falls back to its closed layout, whose root id differs from the
        // first provider's.
        store("miningData" to mining.replace("\"updateTime\"", "\"time\""))
        val b = widget(MiningWidget2Provider::class.java)
        assertEquals(R.id.widgetRoot, b.id)
        assertNull(b.findViewById(R.id.title))
    }

    @Test
    fun rateWidgetsFillTheNumberedSlotsColourTheChangeAndLoadTheIcons() {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/btc.svg") { exchange ->
            val svg = """<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 10 10"><circle cx="5" cy="5" r="5" fill="#F7931A"/></svg>"""
                .toByteArray()
            exchange.sendResponseHeaders(200, svg.size.toLong())
            exchange.responseBody.use { it.write(svg) }
        }
        server.start()
        try {
            val icon = "http://localhost:${server.address.port}/btc.svg"
            store("androidRateData" to """[{"coinCode":"btc","coinTitle":"BTC","coinIcon":"$icon","coinRate":"97000","rateDifference":"-1.2%"},
                {"coinCode":"eth","coinTitle":"ETH","coinIcon":"","coinRate":"3500","rateDifference":"+0.5%"}]""", "updateTime" to "12:00")
            // The id is kept so the view can be fetched again once the icon has loaded.
            val verticalId = manager.createWidget(RateWidgetProvider::class.java, R.layout.mining_widget_closed)
            val vertical = manager.getViewFor(verticalId)
            val horizontal = widget(RateWidgetHorizontalProvider::class.java)
            for (view in listOf(vertical, horizontal)) {
                assertEquals(listOf("BTC", "97000", "-1.2%", "ETH", "+0.5%", "12:00"),
                    listOf(R.id.coin1, R.id.rate1, R.id.diff1, R.id.coin2, R.id.diff2, R.id.currentTime).map { view.text(it) })
                // A falling change and a rising change are each expected in its own fixed colour.
                assertEquals(Color.parseColor("#F44336"), view.findViewById<TextView>(R.id.diff1).currentTextColor)
                assertEquals(Color.parseColor("#4DB051"), view.findViewById<TextView>(R.id.diff2).currentTextColor)
            }
            fun icon() = manager.getViewFor(verticalId).findViewById<ImageView>(R.id.icon1).drawable
            // Icons load in the background, so the view is polled for up to 2.5 s and fetched anew
            // on each try.
            repeat(50) { if (icon() == null) Thread.sleep(50) }
            assertNotNull(icon())
        } finally {
            // The server is stopped in finally so that a failed assertion still releases the port.
            server.stop(0)
        }
    }
}
