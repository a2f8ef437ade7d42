/*
 * Four AppWidgetProvider subclasses, one for each widget kind. Each redraws every instance id the
 * system passes to onUpdate by calling its own updater from app.bridge2 with that id. The
 * providers keep no state, so what an instance shows depends only on its updater. An empty id
 * array draws nothing.
 */
package io.valvifen.emcd_flutter

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.bridge2.updateMiningWidget
import app.bridge2.updateRateWidget
import app.bridge2.updateRateWidgetFromPrefs
import app.bridge2.updateWidget

/** The home-screen widgets: each draws its instances with its updater from the Flutter side's data. */
class MiningWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateWidget(context, appWidgetManager, it) }
    }
}

class MiningWidget2Provider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateMiningWidget(context, appWidgetManager, it) }
    }
}

class RateWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateRateWidget(context, appWidgetManager, it) }
    }
}

class RateWidgetHorizontalProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The horizontal rate widget uses updateRateWidgetFromPrefs rather than updateRateWidget,
        // so the two rate widget kinds are drawn by different updaters.
        appWidgetIds.forEach { updateRateWidgetFromPrefs(context, appWidgetManager, it) }
    }
}
