package com.gallaza.gallazaSdk.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.BackendStandIn
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The SDK's start (README): the backend stand-in with stubs/backend/session.json, an example host
 * activity that calls GallazaController.initializeGallazaSDKV2WithManual with -Dtoken (default: a
 * token the stand-in makes), then the flow under Robolectric until it ends or -Dwait seconds
 * (default 20) pass without a change. Prints each screen (fragments and their texts, dialogs) and
 * saves its picture into -Dshots (a folder) when given, and the warnings logged on the way; last
 * the result the host receives.
 * Excluded from the test run; started with -Dtest=SdkStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkStart {
    @Test
    fun start() {
        val session = File(System.getProperty("basedir"), "../stubs/backend/session.json").readText()
        val url = BackendStandIn.start(session)
        System.setProperty("gallaza.api.url", url)
        try {
            val token = System.getProperty("token") ?: BackendStandIn.createToken()
            println("backend stand-in at $url, token '$token'")
            run(token)
        } finally {
            BackendStandIn.stop()
            System.clearProperty("gallaza.api.url")
        }
    }

    private fun run(token: String) {
        val host = Robolectric.buildActivity(ExampleHost::class.java).setup().get()
        host.startIdentification(token)
        val started = shadowOf(host).nextStartedActivityForResult
        println("host started ${started.intent.component?.className} for request ${started.requestCode}")
        val activity = Robolectric.buildActivity(GallazaMainActivity::class.java, started.intent).setup().get()
        val shots = System.getProperty("shots")?.let { File(it).apply { mkdirs() } }
        val wait = (System.getProperty("wait") ?: "20").toLong() * 1000
        var last = ""
        var count = 0
        var changed = System.currentTimeMillis()
        while (!activity.isFinishing && System.currentTimeMillis() - changed < wait) {
            // The main looper's clock goes with the wall clock, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowLog.getLogs().filter { it.type >= Log.WARN }.forEach { println("  log ${it.tag}: ${it.msg}${it.throwable?.let { t -> " ($t)" } ?: ""}") }
            ShadowLog.clear()
            val screen = describe(activity)
            if (screen != last) {
                last = screen
                changed = System.currentTimeMillis()
                count++
                println("screen $count:\n$screen")
                if (shots != null) println("  " + save(activity, File(shots, "screen$count.png")))
            }
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
        if (!activity.isFinishing) {
            println("no change for ${wait / 1000} s; the flow stays on screen $count")
            return
        }
        val shadow = shadowOf(activity)
        shadowOf(host).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        val (request, code, data) = host.result ?: Triple(started.requestCode, shadow.resultCode, shadow.resultIntent)
        val extras = data?.extras?.let { b -> b.keySet().joinToString { "$it=${b.get(it)}" } } ?: ""
        println("host received: request $request, result ${if (code == Activity.RESULT_OK) "OK" else if (code == Activity.RESULT_CANCELED) "CANCELED" else "$code"}, data ${data?.action ?: ""} {$extras}")
    }

    /** The visible fragments (with their child fragments) and the dialog shown, each with its texts. */
    private fun describe(activity: GallazaMainActivity): String {
        val lines = mutableListOf<String>()
        fun fragments(manager: FragmentManager, indent: String) {
            for (f: Fragment in manager.fragments) {
                if (!f.isVisible) continue
                lines.add("$indent${f.javaClass.name} ${texts(f.view)}")
                fragments(f.childFragmentManager, "$indent  ")
            }
        }
        fragments(activity.supportFragmentManager, "  ")
        if (lines.isEmpty()) lines.add("  (no fragment) ${texts(activity.window.decorView)}")
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) lines.add("  dialog ${dialog.javaClass.name} ${texts(dialog.window?.decorView)}")
        return lines.joinToString("\n")
    }

    private fun texts(view: View?): String {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add("[${v.text.toString().replace('\n', ' ')}]")
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        view?.let { walk(it) }
        return texts.joinToString(" ")
    }

    private fun save(activity: Activity, file: File): String {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return "nothing drawn to save"
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved ${view.width}x${view.height} to $file"
    }
}
