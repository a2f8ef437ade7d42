/*
 * Draws one mining widget instance from the "miningData" JSON string in the app's preferences. If
 * that JSON is missing, unparsable or lacks any field, the closed layout is shown, and tapping it
 * opens the widget settings deep link. Otherwise the full layout shows coin title, rate, hashrate,
 * update time and worker counts, and tapping opens the workers deep link. loadCoinIcon gets the
 * same views before they are pushed to the AppWidgetManager.
 */
package app.bridge2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.net.toUri

import io.valvifen.emcd_flutter.R

import app.prefs.PrefsHolder

import org.json.JSONObject

fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val prefs = PrefsHolder.get(context)
    val miningDataJson = prefs.getString("miningData", null)
    val miningData: JSONObject? = miningDataJson?.let {
        // Bad JSON is treated like a missing key and leads to the closed layout.
        try { JSONObject(it) } catch (e: Exception) { null }
    }

    fun openSettingsIntent(): Intent {
        return Intent(Intent.ACTION_VIEW, "app://app.example/pool/dashboard/mining_widget_settings".toUri())
    }

    fun openSettingsPendingIntent(intent: Intent): PendingIntent {
        // From Android 12 a mutability flag is mandatory, so FLAG_IMMUTABLE is used there and
        // FLAG_UPDATE_CURRENT below it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The settings and workers intents both use request code 0 but differ in data URI, so
            // they remain distinct PendingIntents.
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    println("$miningData")

    if (miningData == null) {
        val closedViews = RemoteViews(context.packageName, R.layout.mining_widget_closed)
        val intent = openSettingsIntent()
        closedViews.setOnClickPendingIntent(R.id.widget_root, openSettingsPendingIntent(intent))
        appWidgetManager.updateAppWidget(appWidgetId, closedViews)
        return
    }

    // getString throws when any of the nine keys is absent, so one missing field yields null.
    // Non-string values are coerced, for example 3 becomes "3".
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

    if (data == null) {
        val closedViews = RemoteViews(context.packageName, R.layout.mining_widget_closed)
        val intent = openSettingsIntent()
        closedViews.setOnClickPendingIntent(R.id.widget_root, openSettingsPendingIntent(intent))
        appWidgetManager.updateAppWidget(appWidgetId, closedViews)
        return
    }

    val views = RemoteViews(context.packageName, R.layout.mining_widget)

    val intent = Intent(Intent.ACTION_VIEW,"app://app.example/pool/dashboard/workers".toUri())

    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    views.setTextViewText(R.id.txtName, data.coinTitle)
    views.setTextViewText(R.id.txtValue, data.coinRate)
    views.setTextViewText(R.id.txtUpdateTimestamp, data.updateTime)
    views.setTextViewText(R.id.txtHashRate, data.coinHashrate)
    // Hide/show the disabled workers count based on disabledWorkers
    if (data.disabledWorkers.isEmpty()) {
        // GONE also removes the view from layout, so neighbouring views shift instead of leaving a
        // blank gap.
        views.setViewVisibility(R.id.txtDisabledValue, View.GONE)
    } else {
        views.setTextViewText(R.id.txtDisabledValue, data.disabledWorkers)
        views.setViewVisibility(R.id.txtDisabledValue, View.VISIBLE)
    }
    // Hide/show the inactive workers count based on inactiveWorkers
    if (data.inactiveWorkers.isEmpty()) {
        views.setViewVisibility(R.id.txtInactiveValue, View.GONE)
    } else {
        views.setTextViewText(R.id.txtInactiveValue, data.inactiveWorkers)
        views.setViewVisibility(R.id.txtInactiveValue, View.VISIBLE)
    }
    // Hide/show the active workers count based on activeWorkers
    if (data.activeWorkers.isEmpty()) {
        views.setViewVisibility(R.id.txtActiveValue, View.GONE)
    } else {
        views.setTextViewText(R.id.txtActiveValue, data.activeWorkers)
        views.setViewVisibility(R.id.txtActiveValue, View.VISIBLE)
    }
    // This looks up an id by name in the ".prod" package; getIdentifier returns 0 when no such id
    // exists there.
    val coinIconId = context.resources.getIdentifier("coinIcon", "id", "io.valvifen.emcd_flutter.prod")
    synchronized(views) {
    // The icon is applied to these same views before the click target is set and the widget is
    // updated.
    loadCoinIcon(context, data.coinIcon, appWidgetManager, appWidgetId, views, coinIconId)
    views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
