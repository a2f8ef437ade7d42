package com.gallaza.gallazaSdk.start

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.webkit.WebView
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.ui.GallazaFaceAuthUISettings
import com.gallaza.gallazaSdk.api.ui.GallazaUISettingsV2
import com.gallaza.gallazaSdk.faceauthentication.api.FaceAuthenticationInitialization
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowBuild
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler

/**
 * What a user does on the SDK's screens, only through the views a user touches (README: the SDK
 * start's steps), and what is seen of them: the visible fragments with their texts and the dialog
 * shown. The SDK start and the tests play the flow through it.
 */
class UserSteps(private val controller: ActivityController<out MainActivity2>) {
    val activity: MainActivity2 get() = controller.get()

    init {
        // No decoder plays videos here: each one the code opens is a 16-second clip, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(16000, 0) }
        CameraStandIn.reset()
    }

    /** Whether the user denies the camera permission when the system asks (a `deny-camera` step). */
    private var denyCamera = false
    private var answered: Any? = null
    /** RxJava's computation clock once an `rx-clock` step set it: it then follows the looper's. */
    private var rxClock: TestScheduler? = null

    /** The screen last described. */
    var screen = ""
        private set

    /** Runs one step (README) and lets the screen settle; each new screen goes to [shown]. */
    fun step(line: String, quietSeconds: Double = 2.0, shown: (String) -> Unit = {}) {
        val words = line.trim().split(Regex("\\s+"), limit = 2)
        val rest = words.getOrElse(1) { "" }
        when (words[0]) {
            "tap" -> tap(rest)
            "type" -> Regex("\"([^\"]*)\"\\s*(.*)|(\\S+)\\s*(.*)").matchEntire(rest)!!.groupValues.let {
                type(it[1].ifEmpty { it[3] }, it[2].ifEmpty { it[4] })
            }
            "date" -> date(rest)
            "back" -> back()
            "pause" -> controller.pause().stop()
            "resume" -> controller.restart().resume()
            "recreate" -> controller.recreate()
            "wait" -> repeat((rest.toDouble() * 10).toInt()) { idle(); Thread.sleep(10) }
            "shot" -> println("  " + save(File(rest)))
            "pick" -> answer(Intent().setData(PickedFiles.uri(File(rest))))
            "photo" -> photo(File(rest))
            "deny-camera" -> denyCamera = true
            "nfc" -> nfc(activity, rest)
            "nfc-tag" -> nfcTag()
            "camera" -> CameraStandIn.picture = BitmapFactory.decodeFile(rest)
            "camera-error" -> CameraStandIn.fail()
            "rx-clock" -> rxClock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }
            "offline" -> if (rest.startsWith("after ")) BackendStandIn.setOfflineAfter(rest.substring(6)) else BackendStandIn.setOnline(false)
            "online" -> BackendStandIn.setOnline(true)
            else -> throw IllegalArgumentException("no step '$line'")
        }
        settle(quietSeconds, shown)
    }

    /** Runs the looper with the wall clock until the screen stays the same for [quietSeconds] or the SDK ends. */
    /** Plays [steps] in order, each settling for a second, and gives the screen after the last. */
    fun does(vararg steps: String): String {
        steps.forEach { step(it, 1.0) }
        return screen
    }

    fun settle(quietSeconds: Double, shown: (String) -> Unit = {}) {
        var changed = System.currentTimeMillis()
        while (!activity.isFinishing && System.currentTimeMillis() - changed < quietSeconds * 1000) {
            idle()
            ShadowLog.getLogs().filter { it.type >= Log.WARN }.forEach { println("  log ${it.tag}: ${it.msg}${it.throwable?.let { t -> " ($t)" } ?: ""}") }
            ShadowLog.clear()
            val now = describe()
            if (now != screen) {
                screen = now
                changed = System.currentTimeMillis()
                shown(now)
            }
            Thread.sleep(100)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The main looper's clock goes with the wall clock, so delayed posts come due; pages loaded into
     * a WebView finish and a TextureView's surface comes up, as a browser engine and a renderer would.
     * The user answers the system's permission request, and the camera stand-in hands on its frames.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rxClock?.advanceTimeBy(100, TimeUnit.MILLISECONDS)
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
            answered = request
            val granted = request.requestedPermissions.map { !denyCamera || it != Manifest.permission.CAMERA }
            shadowOf(activity.application).grantPermissions(*request.requestedPermissions.filterIndexed { i, _ -> granted[i] }.toTypedArray())
            val results = granted.map { if (it) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray()
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        }
        CameraStandIn.feed()
        roots().forEach { root ->
            // A view's running (legacy) animation advances as a renderer's frames would advance it, so its listeners hear its end.
            views(root, all = true).mapNotNull { it.animation }.filter { !it.hasEnded() }.forEach {
                it.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation())
            }
            views(root, all = true).filterIsInstance<WebView>().filter { it.tag != PAGE_DONE && shadowOf(it).lastLoadData != null }.forEach {
                it.tag = PAGE_DONE
                shadowOf(it).webViewClient?.onPageFinished(it, "about:blank")
            }
            views(root).filterIsInstance<TextureView>().filter { it.tag != SURFACE_UP && it.surfaceTextureListener != null }.forEach {
                it.tag = SURFACE_UP
                it.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), it.width, it.height)
            }
        }
    }

    /** The dialog shown, if any. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The window the user acts on first (a dialog above the activity), then the activity's. */
    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, activity.window.decorView)

    /** The views under [root] that show (or [all] of them). */
    private fun views(root: View, all: Boolean = false): Sequence<View> = sequence {
        if (!all && root.visibility != View.VISIBLE) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i), all))
    }

    /** The view a user touches: of those that match, the one drawn last (the screen on top). */
    private fun find(what: String): View {
        if (what.startsWith("#")) {
            val id = R.id::class.java.getField(what.substring(1)).getInt(null)
            return roots().firstNotNullOfOrNull { root -> views(root).lastOrNull { it.id == id } }
                ?: throw IllegalStateException("no visible view $what")
        }
        // Earlier screens stay under later ones: the user touches the topmost match, drawn last.
        fun text() = roots().firstNotNullOfOrNull { root ->
            views(root).lastOrNull { it is TextView && it.text.toString().trim().equals(what, ignoreCase = true) }
        }
        var found = text()
        // Not in sight: the user scrolls the lists down to it.
        for (list in roots().flatMap { views(it).filterIsInstance<RecyclerView>() }) {
            while (found == null && list.canScrollVertically(1)) {
                list.scrollBy(0, list.height / 2)
                shadowOf(Looper.getMainLooper()).idle()
                found = text()
            }
        }
        val match = found ?: throw IllegalStateException("no visible text '$what'")
        var view: View? = match
        while (view != null && !view.isClickable) view = view.parent as? View
        return view ?: match
    }

    /** The semantics nodes of the Compose views that show, as a user reads and taps them. */
    private fun composeNodes(root: View? = null): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return (root?.let { listOf(it) } ?: roots()).flatMap { views(it).filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /**
     * A user's tap, as a finger gives it: a touch (down, then up) at the centre of what was found,
     * sent to the window on top, so that whatever is drawn there takes it. A view that is not
     * enabled takes the touch and does nothing.
     */
    fun tap(what: String) {
        // A Compose screen's text: the finger lands on the centre of its node.
        for (owner in roots().flatMap { views(it).filterIsInstance<ViewRootForTest>().toList() }) {
            val node = composeNodes(owner.view).firstOrNull { it.text().equals(what, ignoreCase = true) } ?: continue
            val centre = node.boundsInWindow.center
            touch(owner.view, what, centre.x to centre.y)
            return
        }
        val view = find(what)
        if (touch(view, what) && !view.isEnabled) println("  ($what is not enabled)")
    }

    /**
     * A finger's touch at [point] in [view]'s window (its centre unless given). Where what is drawn on
     * top there takes it instead of [view] (or a view inside it), the touch is taken back and that is
     * printed; false then.
     */
    private fun touch(view: View, what: String, point: Pair<Float, Float>? = null): Boolean {
        // Out of sight: the user scrolls what can scroll until the view shows.
        if (point == null && view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)) shadowOf(Looper.getMainLooper()).idle()
        val (x, y) = point ?: IntArray(2).also { view.getLocationInWindow(it) }.let { (it[0] + view.width / 2f) to (it[1] + view.height / 2f) }
        val window = view.rootView
        if (window !== roots().first()) {
            println("  ($what is covered by the dialog ${dialog()?.javaClass?.name})")
            return false
        }
        val time = SystemClock.uptimeMillis()
        var taker: View? = window.takeIf { it.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)) }
        // The view that took the touch: each group hands it on to the child that took it.
        while (taker is ViewGroup) taker = ReflectionHelpers.getField<Any?>(taker, "mFirstTouchTarget")?.let { ReflectionHelpers.getField<View>(it, "child") } ?: break
        if (taker == null || taker.within(view) || view.within(taker)) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            if (taker == null && view.isEnabled) println("  (nothing at $what's centre, ${x.toInt()},${y.toInt()}, takes the touch)")
            return true
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_CANCEL, x, y, 0))
        val name = runCatching { " (#" + taker.resources.getResourceEntryName(taker.id) + ")" }.getOrDefault("")
        println("  ($what is covered by ${screenOf(taker)}$name)")
        return false
    }

    /** The screen (the innermost fragment) that [view] is part of, else its window's. */
    private fun screenOf(view: View): String {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).lastOrNull { f -> f.view?.let { view.within(it) } == true }
            ?.javaClass?.name ?: view.rootView.javaClass.name
    }

    /** Whether this view is [other] or lies inside it. */
    private fun View.within(other: View) = generateSequence(this) { it.parent as? View }.any { it === other }

    /** A user's typing: a tap on the field first (it takes the focus), then the text. */
    fun type(what: String, text: String) {
        val view = find(what)
        if (!touch(view, what)) return
        shadowOf(Looper.getMainLooper()).idle()
        // As a keyboard: a field that is not enabled takes no text.
        val field = if (view is SearchView || view is EditText) view else views(view).filterIsInstance<EditText>().first()
        if (!field.isEnabled) return println("  ($what is not enabled)")
        when (field) {
            is SearchView -> field.setQuery(text, false)
            is EditText -> field.setText(text)
        }
    }

    /** Sets the date picker dialog shown (YYYY-MM-DD) and confirms it, as its wheels and OK would. */
    private fun date(text: String) {
        val picker = dialog() as? DatePickerDialog ?: throw IllegalStateException("no date picker is shown")
        val (year, month, day) = text.split('-').map { it.toInt() }
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The system back: the dialog shown takes it first. */
    fun back() {
        val dialog = dialog()
        if (dialog != null) {
            @Suppress("DEPRECATION")
            dialog.onBackPressed()
        } else {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /** Answers the activity's pending request for a result as the system app would. */
    private fun answer(data: Intent) {
        val request = shadowOf(activity).nextStartedActivityForResult
            ?: throw IllegalStateException("no request for a result is pending")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    /** The system picker's files: a picked file is handed on as content (its name, size, type and bytes). */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(uri.path!!).extension.lowercase())
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { File(uri.path!!).let { addRow(arrayOf(it.name, it.length())) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            fun uri(file: File): Uri {
                Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
                return Uri.parse("content://picked.files" + file.absolutePath)
            }
        }
    }

    /** A camera app's answer: the picture is written where the request asked for it. */
    private fun photo(file: File) {
        val request = shadowOf(activity).nextStartedActivityForResult
            ?: throw IllegalStateException("no request for a result is pending")
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        if (output != null) {
            activity.contentResolver.openOutputStream(output)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
    }

    /** The visible fragments (with their child fragments) and the dialog shown, each with its texts. */
    fun describe(): String {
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
        dialog()?.let { lines.add("  dialog ${it.javaClass.name} ${texts(it.window?.decorView)}") }
        return lines.joinToString("\n")
    }

    private fun texts(view: View?): String = view?.let { root ->
        views(root).mapNotNull {
            when {
                it is TextView && it.text.isNotBlank() -> "[${it.text.toString().replace('\n', ' ')}]"
                it.id == R.id.document_photo_image_v2 -> ((it as ImageView).drawable as? BitmapDrawable)?.bitmap?.let { b -> "[photo ${b.width}x${b.height}]" }
                it is ViewRootForTest -> composeNodes(it).mapNotNull { n -> n.text()?.takeIf { t -> t.isNotBlank() } }.joinToString(" ") { t -> "[$t]" }.ifEmpty { null }
                it is WebView -> shadowOf(it).lastLoadData?.data?.let { html -> "[page: ${html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()}]" }
                else -> null
            }
        }.joinToString(" ")
    } ?: ""

    fun save(file: File): String {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return "nothing drawn to save"
        file.absoluteFile.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "saved ${view.width}x${view.height} to $file"
    }

    /** A document's chip held to the phone: the system hands the reader-mode callback an IsoDep tag (tech 3). */
    private fun nfcTag() = shadowOf(NfcAdapter.getDefaultAdapter(activity)).dispatchTagDiscovered(
        android.nfc.Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java,
            Array<android.os.Bundle>::class.java, Long::class.javaPrimitiveType)
            .invoke(null, byteArrayOf(4, 1, 2, 3), intArrayOf(3), arrayOf(android.os.Bundle()), 0L) as android.nfc.Tag)

    companion object {
        private const val PAGE_DONE = "page finished"

        /** Starts the backend stand-in with the settings file `stubs/backend/[settings]` and points the SDK's API at it. */
        fun backend(settings: String) {
            System.setProperty("gallaza.api.url", BackendStandIn.start(File(System.getProperty("basedir"), "../stubs/backend/$settings").readText()))
        }

        /** A new token's identification on the stand-in with [settings], started and settled on its first screen. */
        fun started(settings: String): Pair<String, UserSteps> {
            backend(settings)
            val token = BackendStandIn.createToken()
            return token to UserSteps(launch(token)).apply { settle(2.0) }
        }

        /** The identification that [host] starts for [token] with the host's [options], as GallazaController opens it. */
        fun launch(token: String, options: String? = null, host: Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): ActivityController<GallazaMainActivity> {
            GallazaController.getInstance().initializeGallazaSDKV2WithManual(host, GallazaController.GALLAZA_REQUEST_CODE, settings(token, options))
            return Robolectric.buildActivity(GallazaMainActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        }
        private const val SURFACE_UP = "surface available"

        /**
         * The host's settings: the auth token, then each "builderMethod=value" of [options]
         * (separated by ';') on GallazaSettingsV2's builder or GallazaUISettingsV2's.
         */
        fun settings(token: String, options: String?): GallazaSettingsV2 {
            val builder = GallazaSettingsV2.GallazaBuilderV2().withAuthToken(token)
            val ui = GallazaUISettingsV2.GallazaUIBuilderV2()
            var uiSet = false
            options?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { option ->
                val (name, value) = option.split('=', limit = 2).map { it.trim() }
                val target: Any = if (builder.javaClass.methods.any { it.name == name }) builder else ui.also { uiSet = true }
                val method = target.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == 1 }
                    ?: throw IllegalArgumentException("no setting $name")
                method.invoke(target, convert(method.parameterTypes[0], value))
            }
            if (uiSet) builder.withGallazaUISettingsV2(ui.build())
            return builder.build()
        }

        /**
         * Face authentication's start: the token, then each "option=true|false" of [options]
         * (separated by ';'): withImmediateRedirect, skipOnBoardingView, isLanguageSelectionNeeded.
         */
        fun faceAuthentication(token: String, options: String?): FaceAuthenticationInitialization {
            val values = options?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }
                ?.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim().toBooleanStrict() } ?: emptyMap()
            values.keys.firstOrNull { it !in listOf("withImmediateRedirect", "skipOnBoardingView", "isLanguageSelectionNeeded") }
                ?.let { throw IllegalArgumentException("no setting $it") }
            val ui = GallazaFaceAuthUISettings().apply {
                values["skipOnBoardingView"]?.let { skipOnBoardingView = it }
                values["isLanguageSelectionNeeded"]?.let { isLanguageSelectionNeeded = it }
            }
            return FaceAuthenticationInitialization(token, values["withImmediateRedirect"] ?: false, ui)
        }

        /** The device's NFC as the system settings leave it: "none" (no NFC hardware), "off" or "on". */
        fun nfc(context: Context, state: String) {
            ShadowNfcAdapter.setNfcHardwareExists(state != "none")
            shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, state != "none")
            NfcAdapter.getDefaultAdapter(context)?.let { shadowOf(it).setEnabled(state == "on") }
        }

        /** The device as `-Ddevice=emulator` has it: the hardware and product that Android's emulator gives Build (EmulatorDetector reads them). */
        fun emulator() {
            ShadowBuild.setHardware("ranchu")
            ShadowBuild.setProduct("sdk_gphone64_x86_64")
        }

        private fun convert(type: Class<*>, value: String): Any = when {
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value.toBooleanStrict()
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
            type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == value }
            else -> value
        }
    }
}

