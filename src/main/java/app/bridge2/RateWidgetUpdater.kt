/*
 * Renders the vertical rate widget from the same stored data as the horizontal one: the
 * "androidRateData" JSON array read through parseRates and the "updateTime" string. A missing or
 * malformed array string becomes null and then an empty list, so no slots are filled, but the time
 * and tap target are still set. Entry i fills the slots named coin, rate, diff and icon with
 * suffix i+1, colors the difference by whether it contains a minus sign, and starts loadCoinIcon
 * for its icon. The whole fill-and-push runs under a lock on the views. Each background icon load
 * takes the same lock, so icons are only pushed after the complete layout has been sent.
 */
package app.bridge2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.prefs.PrefsHolder
import io.valvifen.emcd_flutter.R
import org.json.JSONArray

fun updateRateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
    val prefs = PrefsHolder.get(context)
    val coinsRatesStrings = prefs.getString("androidRateData", null)
    // Only errors in the array string itself are swallowed here. A bad entry inside a valid array
    // still makes parseRates throw.
    val jsonArray = try {
        if (coinsRatesStrings != null) JSONArray(coinsRatesStrings) else null
    } catch (e: Exception) {
        null
    }
    val rates = parseRates(jsonArray)
    rates.forEach {
        println(it.toString())
    }
    val updateTime = prefs.getString("updateTime", null)
    val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
    // The minimum width is read but does not affect the layout.
    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    // This layout is looked up with the same slot names and opens the same exchange screen as the
    // horizontal layout. Only the arrangement differs.
    val views = RemoteViews(context.packageName, R.layout.rate_widget_vertical_layout)

    val deeplinkRate = Uri.parse("app://app.example/wallets/exchange?rateWidget=true")
    val intent = Intent(Intent.ACTION_VIEW, deeplinkRate)
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    } else {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    val colorPlus = Color.parseColor("#4DB051")
    val colorMinus = Color.parseColor("#F44336")

    synchronized(views) {
    rates.indices.forEach { index ->
        val coinId = context.resources.getIdentifier("coin${index + 1}", "id", "io.valvifen.emcd_flutter.prod")
        val rateId = context.resources.getIdentifier("rate${index + 1}", "id", "io.valvifen.emcd_flutter.prod")
        val differenceId =
            context.resources.getIdentifier("diff${index + 1}", "id", "io.valvifen.emcd_flutter.prod")
        val imageId = context.resources.getIdentifier("icon${index + 1}", "id", "io.valvifen.emcd_flutter.prod")
        if (coinId != 0) {
            views.setTextViewText(coinId, rates[index].coinTitle)
        }
        if (rateId != 0) {
            views.setTextViewText(rateId, rates[index].coinRate)
        }
        if (differenceId != 0) {
            views.setTextViewText(differenceId, rates[index].rateDifference)
        }

        if (rates[index].rateDifference.contains("-")) {
            views.setInt(differenceId, "setTextColor", colorMinus)

        } else {
            views.setInt(differenceId, "setTextColor", colorPlus)
        }
        loadCoinIcon(context, rates[index].coinIcon, appWidgetManager, appWidgetId, views, imageId)
    }
    views.setTextViewText(R.id.currentTime, updateTime)
    views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent)
    appWidgetManager.updateAppWidget(appWidgetId, views)
    }
}
