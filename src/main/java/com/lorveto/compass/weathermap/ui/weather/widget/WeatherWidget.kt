/*
 * Fills the home-screen weather widget with values read from shared preferences, and opens
 * SplashActivity when it is tapped. The system calls onUpdate, which rebuilds each instance
 * through the top-level updateAppWidget. The companion updateWeather refreshes every instance at
 * once through the provider's ComponentName. Both paths show whatever the preference store holds
 * at call time, so new weather must be saved there before either runs. A tap on the root view and
 * the ACTION_OPEN_APP broadcast both start SplashActivity.
 */
package com.lorveto.compass.weathermap.ui.weather.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews

import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.ui.splash.SplashActivity
import com.safedk.android.utils.Logger

class WeatherWidget : AppWidgetProvider() {
    /**
     * Each requested id gets its own RemoteViews built from the same stored values, so all
     * instances show the same content; an empty id array changes nothing.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }

    }

    /**
     * Runs only when the first instance of this provider is placed. It pairs with onDisabled, which
     * runs when the last one is removed, to keep the stored widget flag.
     */
    override fun onEnabled(context: Context) {
        SharePreferenceUtils.setCreateWidgetHome(context, true)
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        SharePreferenceUtils.setCreateWidgetHome(context, false)
        super.onDisabled(context)
    }


    /**
     * super.onReceive runs first so the standard widget broadcasts still reach onUpdate, onEnabled
     * and onDisabled; after that only the two custom actions are matched, and a null intent or any
     * other action does nothing more.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            when (intent.action) {
                Constant.ACTION_UPDATE_WIDGET -> {
                    // Recognised but not handled here
                }
                Constant.ACTION_OPEN_APP -> {
                    val i = Intent(context, SplashActivity::class.java)
                    // Started from a receiver context, so it needs its own task
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The context parameter is nullable in this override; when it is null, no
                    // activity is started.
                    if (context != null) {
                        startActivitySafely(context, i)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Targets every instance of this provider through its ComponentName, so callers need no
         * widget ids. Unlike updateAppWidget, it appends a degree sign to the current temperature
         * and puts two spaces after H and L, so its output can differ slightly from an onUpdate
         * pass.
         */
        internal fun updateWeather(context: Context) {
            val views = RemoteViews(context.packageName, R.layout.weather_widget)

            // No freshness check is made; stale or default preference values are shown as they
            // are.
            val day: String = DataUtils.getDayOfWeek(context)
            val temp: String = SharePreferenceUtils.getTempNow(context)
            val update: String = SharePreferenceUtils.getLastUpdate(context)
            val provider: String = SharePreferenceUtils.getLocation(context)
            val wind = SharePreferenceUtils.getWindSpeed(context)
            val humidity = SharePreferenceUtils.getHumidity(context)
            val maxTemp = SharePreferenceUtils.getMaxTemp(context)
            val minTemp = SharePreferenceUtils.getMinTemp(context)
            val bg = SharePreferenceUtils.getBackgroundWG(context)

            views.setTextViewText(R.id.tv_day_we, day)
            views.setTextViewText(R.id.tv_temp_we, "$temp°")
            views.setTextViewText(R.id.tv_time_update_we, context.getString(R.string.last_update) + ": " + update)
            views.setTextViewText(R.id.tv_location_we, provider)
            views.setTextViewText(R.id.tv_wind_speed_we, "$wind km/h")
            views.setTextViewText(R.id.tv_humidity_we, "$humidity %")
            views.setTextViewText(R.id.tv_max_temp_we, "H  $maxTemp °")
            views.setTextViewText(R.id.tv_min_temp_we, "L  $minTemp °")
            // The stored background value is used as a drawable resource id, so it must name a
            // drawable in this package.
            views.setImageViewResource(R.id.img_bg_we, bg)
            views.setOnClickPendingIntent(R.id.viewAlll, getPendingSelfIntent(context))


            // Replaces the whole view set of every instance, including any click target set
            // earlier.
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, WeatherWidget::class.java), views)
        }


        @JvmStatic
        fun startActivitySafely(context:Context,intent: Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
                if(intent == null)
                    return

            context.startActivity(intent)
        }

    }
}

/**
 * Builds the views for one instance. It reads the same preferences as updateWeather, but shows the
 * current temperature exactly as stored, with no degree sign.
 */
fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager,
                    appWidgetId: Int) {
    val views = RemoteViews(context.packageName, R.layout.weather_widget)

    val day: String = DataUtils.getDayOfWeek(context)
    val temp: String = SharePreferenceUtils.getTempNow(context)
    val update: String = SharePreferenceUtils.getLastUpdate(context)
    val provider: String = SharePreferenceUtils.getLocation(context)
    val wind = SharePreferenceUtils.getWindSpeed(context)
    val humidity = SharePreferenceUtils.getHumidity(context)
    val maxTemp = SharePreferenceUtils.getMaxTemp(context)
    val minTemp = SharePreferenceUtils.getMinTemp(context)
    val bg = SharePreferenceUtils.getBackgroundWG(context)

    views.setTextViewText(R.id.tv_day_we, day)
    views.setTextViewText(R.id.tv_temp_we, temp)
    views.setTextViewText(R.id.tv_time_update_we, context.getString(R.string.last_update) + ": " + update)
    views.setTextViewText(R.id.tv_location_we, provider)
    views.setTextViewText(R.id.tv_wind_speed_we, "$wind km/h")
    views.setTextViewText(R.id.tv_humidity_we, "$humidity %")
    views.setTextViewText(R.id.tv_max_temp_we, "H $maxTemp °")
    views.setTextViewText(R.id.tv_min_temp_we, "L $minTemp °")
    views.setImageViewResource(R.id.img_bg_we, bg)
    views.setOnClickPendingIntent(R.id.viewAlll, getPendingSelfIntent(context))

    Log.d(Constant.TAG, "updateAppWidget: set view widget")

    // Only this id is updated; other instances keep their views until their own call.
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

internal fun getPendingSelfIntent(context: Context): PendingIntent {
    val intent = Intent(context, SplashActivity::class.java)
    // NEW_TASK together with CLEAR_TASK makes a tap start SplashActivity as the root of a fresh
    // task, and it discards any activities left in the app's existing task.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    // Request code 1 is fixed, so every instance shares one PendingIntent. FLAG_UPDATE_CURRENT
    // keeps it valid for the instances updated before. FLAG_IMMUTABLE is required from Android 12
    // (API 31).
    return PendingIntent.getActivity(context,
        1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
