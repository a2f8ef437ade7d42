package io.valvifen.emcd_flutter

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.TextView
import app.prefs.PrefsHolder
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The app's start (README): MainActivity under Robolectric with the Flutter engine stand-in, then
 * the steps of -Dcalls, separated by ';':
 *   CHANNEL METHOD [JSON]     a method call as Dart sends it; prints the reply
 *   listen CHANNEL            listens on an event channel; its events are printed
 *   pause | resume | focus true|false   prints whether FLAG_SECURE is set after it
 *   aliases                   prints the launcher entries (app icons) that are enabled
 *   prefs KEY TEXT            stores the home-widget data the Flutter side writes
 *   widget PROVIDER [FILE]    adds a home-screen widget of that provider, prints its texts, saves its picture
 *   shot FILE                 saves a picture of the screen
 *   message CHANNEL JSON      a message on a basic message channel (a host API's arguments); prints the reply
 *   push JSON                 a tapped push notification with these extras, as the system opens its click activity
 *   qrcode FILE TEXT          writes a picture of a QR code of TEXT (zxing's encoder)
 *   camera FILE               hands a picture to the QR scanner view's camera as its next preview frame
 * Excluded from the test run; started with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val dart = DartSide()
        println("started ${dart.activity.componentName.className}, resumed; FLAG_SECURE=${secure(dart)}")
        for (step in System.getProperty("calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (first, second, rest) = (step.split(Regex("\\s+"), 3) + listOf("", "")).take(3)
            val result = when (first) {
                "listen" -> dart.listen(second)
                "pause" -> { dart.controller.pause(); "FLAG_SECURE=${secure(dart)}" }
                "resume" -> { dart.controller.resume(); "FLAG_SECURE=${secure(dart)}" }
                "focus" -> { dart.controller.windowFocusChanged(second.toBoolean()); "FLAG_SECURE=${secure(dart)}" }
                "aliases" -> aliases(dart)
                "prefs" -> { PrefsHolder.get(dart.activity).edit().putString(second, rest).commit(); "stored" }
                "widget" -> widget(dart, second, rest)
                "shot" -> save(dart.activity.window.decorView, second)
                "message" -> dart.send(second, DartSide.fromJson(JSONTokener(rest).nextValue()))
                "push" -> dart.push(JSONObject(step.substringAfter(' ')))
                "qrcode" -> { dart.qrcode(second, rest); "written $second" }
                "camera" -> dart.camera(second)
                else -> dart.call(first, second, DartSide.fromJson(if (rest.isEmpty()) null else JSONTokener(rest).nextValue()))
            }
            println("> $step\n  $result")
            dart.events.forEach { println("  event $it") }
            dart.events.clear()
            ShadowLog.getLogs().filter { it.type >= Log.WARN }.forEach { println("  log ${it.tag}: ${it.msg}") }
            ShadowLog.clear()
        }
    }

    private fun secure(dart: DartSide) = dart.activity.window.attributes.flags and FLAG_SECURE != 0

    private fun aliases(dart: DartSide): String {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(dart.activity.packageName)
        return "launcher shows " + dart.activity.packageManager.queryIntentActivities(launcher, 0)
            .joinToString { it.activityInfo.name.substringAfterLast('.') }
    }

    private fun widget(dart: DartSide, provider: String, file: String): String {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("io.valvifen.emcd_flutter.$provider") as Class<out AppWidgetProvider>
        val manager = shadowOf(AppWidgetManager.getInstance(dart.activity))
        val id = manager.createWidget(type, R.layout.mining_widget_closed)
        dart.settle()
        val view = manager.getViewFor(id)
        val texts = mutableListOf(dart.activity.resources.getResourceEntryName(view.id))
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) {
                texts.add("${v.resources.getResourceEntryName(v.id)}=${v.text}")
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        if (file.isNotEmpty()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            texts.add(save(view, file))
        }
        return texts.joinToString(" ")
    }

    private fun save(view: View, file: String): String {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved ${view.width}x${view.height} to $file"
    }
}
