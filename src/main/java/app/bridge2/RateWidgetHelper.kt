/*
 * Provides the shared pieces of the rate and mining widgets. These are parsing a JSON array of
 * rate entries, fetching a coin icon off the calling thread, and rendering the horizontal rate
 * layout from preferences. updateRateWidgetFromPrefs reads the "androidRateData" array and the
 * "updateTime" string, fills numbered slots for each entry, and pushes the views. For every entry
 * it also calls loadCoinIcon, which later pushes the same RemoteViews again with that icon set.
 * Both sides lock on the views object, so each icon push waits until the first complete push is
 * done.
 */
package app.bridge2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import app.concurrent.runInBackground
import app.prefs.PrefsHolder
import app.svg.SvgDocument
import io.valvifen.emcd_flutter.R
import org.json.JSONArray
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * A null array and an empty array both give an empty list. A non-object element or a missing key
 * makes getJSONObject or getString throw, and that exception is not caught here, so one bad entry
 * makes the whole call throw.
 */
fun parseRates(jsonArray: JSONArray?): List<RateWidgetData> {
    if (jsonArray == null) {
        return listOf<RateWidgetData>()
    }
    if (jsonArray.length() == 0) {
        return listOf<RateWidgetData>()
    }
    val rates = mutableListOf<RateWidgetData>()
    for (i in 0 until jsonArray.length()) {
        val jsonObj = jsonArray.getJSONObject(i)
        rates.add(
            RateWidgetData(
                coinCode = jsonObj.getString("coinCode"),
                coinTitle = jsonObj.getString("coinTitle"),
                coinIcon = jsonObj.getString("coinIcon"),
                coinRate = jsonObj.getString("coinRate"),
                rateDifference = jsonObj.getString("rateDifference")
            )
        )
    }
    return rates
}

/**
 * Returns immediately, because the download, decoding and widget push all run inside
 * runInBackground. A bad URL, a network error or a decode error is printed, and the widget is left
 * without that image.
 */
fun loadCoinIcon(
    context: Context,
    coinIconUrl: String,
    appWidgetManager: AppWidgetManager,
    widgetId: Int,
    views: RemoteViews,
    viewId: Int
) {
    runInBackground {
        var connection: HttpURLConnection? = null
        var stream: InputStream? = null
        try {
            connection = URL(coinIconUrl).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val inputStream = connection.inputStream
            stream = inputStream
            // The decoder is chosen only by the URL suffix, compared without case. For example,
            // "coin.SVG" goes through SvgDocument, while any other ending goes through
            // BitmapFactory.
            val bitmap: Bitmap = if (coinIconUrl.endsWith(".svg", ignoreCase = true)) {
                val svg = SvgDocument.load(inputStream)
                // The SVG is drawn into a fixed 86 by 86 pixel ARGB bitmap, and the document is
                // given the canvas size before rendering.
                val width = 86
                val height = 86
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bmp)
                val canvasWidth = canvas.width
                val canvasHeight = canvas.height
                svg.setWidth(canvasWidth)
                svg.setHeight(canvasHeight)
                svg.render(canvas)
                bmp
            } else {
                BitmapFactory.decodeStream(inputStream)
            }
            // The caller holds this lock while calling, so this push runs only after the caller's
            // full-layout push. It then re-sends the whole views object with the image added.
            synchronized(views) {
                views.setImageViewBitmap(viewId, bitmap)
                appWidgetManager.updateAppWidget(widgetId, views)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The close gets its own try, so that a failure to close still lets disconnect run.
            try {
                stream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            connection?.disconnect()
        }
    }
}

fun updateRateWidgetFromPrefs(
    context: Context,
    appWidgetManager: AppWidgetManager,
    widgetId: Int
) {
    val prefs = PrefsHolder.get(context)
    val coinsRatesStrings = prefs.getString("androidRateData", null)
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
    val options = appWidgetManager.getAppWidgetOptions(widgetId)
    // The minimum width is read but does not affect the layout.
    options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    val views = RemoteViews(context.packageName, R.layout.rate_widget_horizontal_layout)
    val deeplinkRate = Uri.parse("app://app.example/wallets/exchange?rateWidget=true")
    val intent = Intent(Intent.ACTION_VIEW, deeplinkRate)
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    } else {
        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    // colorMinus is used when the difference text contains a minus sign. colorPlus is used
    // otherwise, including for empty text.
    val colorPlus = Color.parseColor("#4DB051")
    val colorMinus = Color.parseColor("#F44336")

    synchronized(views) {
    // Slot ids are looked up by name with a 1-based suffix, so index 0 fills coin1, rate1, diff1
    // and icon1. With five rates but only three slot sets defined, entries 4 and 5 get id 0, and
    // their text is skipped.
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
            views.setTextViewText(
                differenceId,
                rates[index].rateDifference
            )
        }

        // For example, "-1.2%" takes the minus color, and "+0.5%" or "0%" takes the plus color.
        if (rates[index].rateDifference.contains("-")) {
            views.setInt(differenceId, "setTextColor", colorMinus)

        } else {
            views.setInt(differenceId, "setTextColor", colorPlus)
        }
        loadCoinIcon(
            context,
            rates[index].coinIcon,
            appWidgetManager,
            widgetId,
            views,
            imageId
        )
    }
    // updateTime is null when the key was never stored, and it is passed on as it is.
    views.setTextViewText(R.id.currentTime, updateTime)

    views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent)
    // This push shows text only. Each entry's icon arrives in its own later push from
    // loadCoinIcon.
    appWidgetManager.updateAppWidget(widgetId, views)
    }
}
