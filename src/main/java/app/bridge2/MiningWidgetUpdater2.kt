/*
 * Renders one instance of the mining home-screen widget from a JSON snapshot stored in preferences
 * under "miningData". If the snapshot is missing, cannot be parsed, or lacks any required field,
 * it shows an empty layout whose tap opens the widget settings screen. Otherwise it fills the
 * mining layout with the coin title, rate, update time and worker counts, and a tap opens the
 * workers screen. The coin icon is fetched in the background by loadCoinIcon, which later pushes
 * the same RemoteViews again. Both pushes lock on that views object.
 */
package app.bridge2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import app.prefs.PrefsHolder
import io.valvifen.emcd_flutter.R
import org.json.JSONObject

fun updateMiningWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    // The read yields null when the key was never written, and that leads to the empty layout
    // below.
    val miningDataJson = PrefsHolder.get(context).getString("miningData", null)
    // Any parse error is swallowed, so a corrupt stored string also leads to the empty layout
    // instead of failing the update.
    val miningData = try {
        if (miningDataJson != null) JSONObject(miningDataJson) else null
    } catch (e: Exception) {
        null
    }
    // If parsing failed, this prints the text "null", because Kotlin's toString on a nullable
    // receiver handles null.
    println(miningData.toString())
    if (miningData == null) {
        val views = RemoteViews(context.packageName, R.layout.mining_widget_empty_layout)
        val deeplinkSettings =
            Uri.parse("app://app.example/pool/dashboard/mining_widget_settings")
        val settingsIntent = Intent(Intent.ACTION_VIEW, deeplinkSettings)
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which reuses a matching pending intent
        // with request code 0 and updates it.
        val pendingSettingsIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        views.setOnClickPendingIntent(R.id.widgetRoot, pendingSettingsIntent)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        return
    }

    // getString throws when a key is absent. One missing field therefore makes the whole record
    // null, and a partial snapshot never reaches the layout.
    val data: MiningWidgetAndroidData? = try {
        MiningWidgetAndroidData(
            coinCode = miningData.getString("coinCode"),
            coinTitle = miningData.getString("coinTitle"),
            coinIcon = miningData.getString("coinIcon"),
            coinHashrate = miningData.getString("coinHashrate"),
            coinRate = miningData.getString("coinRate"),
            activeWorkers = miningData.getString("activeWorkers"),
            inactiveWorkers = miningData.getString("inactiveWorkers"),
            disabledWorkers = miningData.getString("disabledWorkers"),
            updateTime = miningData.getString("updateTime")
        )
    } catch (e: Exception) {
        null
    }
    // A snapshot that parses as JSON but lacks fields gets the same empty layout and settings tap
    // target as a missing snapshot.
    if (data == null) {
        val views = RemoteViews(context.packageName, R.layout.mining_widget_empty_layout)
        val deeplinkSettings =
            Uri.parse("app://app.example/pool/dashboard/mining_widget_settings")
        val settingsIntent = Intent(Intent.ACTION_VIEW, deeplinkSettings)
        val pendingSettingsIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                0,
                settingsIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        views.setOnClickPendingIntent(R.id.widgetRoot, pendingSettingsIntent)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        return
    }

    val views = RemoteViews(context.packageName, R.layout.mining_widget_layout)
    val deeplinkHash = Uri.parse("app://app.example/pool/dashboard/workers")
    val intent = Intent(Intent.ACTION_VIEW, deeplinkHash)
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    } else {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    views.setTextViewText(R.id.rate, data.coinRate)
    views.setTextViewText(R.id.updateTime, data.updateTime)
    views.setTextViewText(R.id.title, data.coinTitle)

    // Each counter is hidden with GONE when its text is empty and shown otherwise. Every branch
    // sets visibility explicitly, so the result depends only on this snapshot.
    if (data.disabledWorkers.isEmpty()) {
        views.setViewVisibility(R.id.disabledWorkers, View.GONE)
    } else {
        views.setTextViewText(R.id.disabledWorkers, data.disabledWorkers)
        views.setViewVisibility(R.id.disabledWorkers, View.VISIBLE)
    }

    if (data.inactiveWorkers.isEmpty()) {
        views.setViewVisibility(R.id.inactiveWorkers, View.GONE)
    } else {
        views.setTextViewText(R.id.inactiveWorkers, data.inactiveWorkers)
        views.setViewVisibility(R.id.inactiveWorkers, View.VISIBLE)
    }
    if (data.activeWorkers.isEmpty()) {
        views.setViewVisibility(R.id.activeWorkers, View.GONE)
    } else {
        views.setTextViewText(R.id.activeWorkers, data.activeWorkers)
        views.setViewVisibility(R.id.activeWorkers, View.VISIBLE)
    }
    // The icon view's id is resolved by name at runtime. getIdentifier returns 0 when no such id
    // resource exists.
    val coinIconResId = context.resources.getIdentifier(
        "coinIcon",
        "id",
        "io.valvifen.emcd_flutter.prod"
    )

    // loadCoinIcon returns at once. Its background thread takes this same lock before setting the
    // bitmap, so it must wait until this block has finished.
    synchronized(views) {
    loadCoinIcon(
        context,
        data.coinIcon,
        appWidgetManager,
        appWidgetId,
        views,
        coinIconResId
    )
    // Because the icon load cannot push before this block ends, its later push already carries
    // this click target and the text set above.
    views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
