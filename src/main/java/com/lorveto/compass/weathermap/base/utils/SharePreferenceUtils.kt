/*
 * Keeps app settings and cached widget weather in SharedPreferences through paired getters and
 * setters. Each call opens the named preference file in private mode. Tutorial, temperature-unit
 * and notification flags live in the PER_NAME file. Widget values, last coordinates and address,
 * compass choices, the widget flag and the GPS-check time live in the Constant.DATA_WEATHER file.
 * Every setter uses apply, which updates the in-memory copy at once and writes to disk in the
 * background, so a read right after a write in the same process already sees the new value.
 * setDatWidget ties the widget keys together: it turns one hourly record into display values,
 * saves them all, and only then asks WeatherWidget to update.
 */
package com.lorveto.compass.weathermap.base.utils

import android.content.Context
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity
import com.lorveto.compass.weathermap.ui.weather.widget.WeatherWidget

object SharePreferenceUtils {

    /**
     * Name of the preference file for the tutorial, unit and notification flags; a key looked up
     * in the other file finds nothing and just returns its default.
     */
    val PER_NAME = "data_app_compass_weather"

    val SHOW_TUTORIAL = "show_tutorial"
    fun setShowTutorial(context: Context, data: Boolean) {
        context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(SHOW_TUTORIAL, data)
            .apply()
    }

    /**
     * Returns true until setShowTutorial stores a value, so a fresh install reports that the
     * tutorial should show.
     */
    fun isShowTutorial(context: Context): Boolean {
        return context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE)
            .getBoolean(SHOW_TUTORIAL, true)
    }

    /**
     * Widget getters fall back to placeholder text such as "-" when nothing is saved yet; the
     * elvis also covers the nullable platform type that getString returns.
     */
    fun getTempNow(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_TEMP_NOW, "-") ?: "-"
    }

    fun setTempNow(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_TEMP_NOW, data)
            .apply()
    }

    /**
     * Falls back to "--:--" until setLastUpdate has run.
     */
    fun getLastUpdate(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_LAST_UPDATE, "--:--") ?: "--:--"
    }

    fun setLastUpdate(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_LAST_UPDATE, data)
            .apply()
    }

    /**
     * Falls back to "----" until setLocation has run.
     */
    fun getLocation(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_LOCATION, "----") ?: "----"
    }

    fun setLocation(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_LOCATION, data)
            .apply()
    }

    fun getWindSpeed(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_WIND_SPEED, "-") ?: "-"
    }

    fun setWindSpeed(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_WIND_SPEED, data)
            .apply()
    }

    fun getHumidity(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_HUMIDITY, "-") ?: "-"
    }

    fun setHumidity(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_HUMIDITY, data)
            .apply()
    }


    fun getMaxTemp(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_MAX_TEMP, "-") ?: "-"
    }

    fun setMaxTemp(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_MAX_TEMP, data)
            .apply()
    }

    fun getMinTemp(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(Constant.WG_MIN_TEMP, "-") ?: "-"
    }

    fun setMinTemp(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(Constant.WG_MIN_TEMP, data)
            .apply()
    }

    /**
     * Returns the saved drawable resource id, or bg_widget_1 when none was stored.
     */
    fun getBackgroundWG(context: Context): Int {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getInt(Constant.WG_BACKGROUND, R.drawable.bg_widget_1)
    }

    fun setBackgroundWG(context: Context, data: Int) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putInt(Constant.WG_BACKGROUND, data)
            .apply()
    }

    /**
     * Writes every widget key from one hourly record, with WeatherWidget.updateWeather last so it
     * runs after all values are in place. A null hourly passes null into the DataUtils converters
     * and an empty icon name to WeatherHelper.getBackgroundWidget.
     */
    fun setDatWidget(context: Context, location: String, hourly: WeatherHourlyEntity?) {
        setTempNow(context, DataUtils.convertTemp(hourly?.temp))
        setHumidity(context, hourly?.humidity.toString())
        setWindSpeed(context, DataUtils.convertSpeed(hourly?.win_speed))
        setLocation(context, location)
        setMaxTemp(context, DataUtils.convertTemp(hourly?.temp_max))
        setMinTemp(context, DataUtils.convertTemp(hourly?.temp_min))
        setLastUpdate(context, DataUtils.lastUpdate(context))
        setBackgroundWG(context, WeatherHelper.getBackgroundWidget(context, hourly?.icon ?: ""))
        WeatherWidget.updateWeather(context)
    }

    private const val KEY_LAT_CURRENT_OLD = "lat_current_old"
    /**
     * Coordinates are kept as Float, which holds only about seven significant digits, so a saved
     * -74.0059728 comes back near -74.005974. Before any save the result is -1.0.
     */
    fun getLatOld(context: Context): Double {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getFloat(KEY_LAT_CURRENT_OLD, -1f).toDouble()
    }

    fun setLatOld(context: Context, data: Double) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putFloat(KEY_LAT_CURRENT_OLD, data.toFloat())
            .apply()
    }

    private const val KEY_LONG_CURRENT_OLD = "long_current_old"
    fun getLongOld(context: Context): Double {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getFloat(KEY_LONG_CURRENT_OLD, -1f).toDouble()
    }

    fun setLongOld(context: Context, data: Double) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putFloat(KEY_LONG_CURRENT_OLD, data.toFloat())
            .apply()
    }

    private const val KEY_ADDRESS_CURRENT_OLD = "address_current_old"
    /**
     * Returns Constant.NEW_YORK until an address is saved. Passing null to setAddressOld removes
     * the key, so the next read gives Constant.NEW_YORK again.
     */
    fun getAddressOld(context: Context): String {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(KEY_ADDRESS_CURRENT_OLD, Constant.NEW_YORK) ?: Constant.NEW_YORK
    }

    fun setAddressOld(context: Context, data: String?) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(KEY_ADDRESS_CURRENT_OLD, data)
            .apply()
    }

    private const val COMPASS_LOCAL_CHOOSE = "compass_local_choose"
    /**
     * Returns 1 when no local compass choice has been stored.
     */
    fun getCompassLocal(context: Context): Int {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getInt(COMPASS_LOCAL_CHOOSE, 1)
    }

    fun setCompassLocal(context: Context, data: Int) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putInt(COMPASS_LOCAL_CHOOSE, data)
            .apply()
    }

    private const val COMPASS_ONLINE_CHOOSE = "compass_online_choose"
    fun setCompassOnline(context: Context, data: String) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putString(COMPASS_ONLINE_CHOOSE, data)
            .apply()
    }

    /**
     * Returns null, not an empty string, until setCompassOnline has run.
     */
    fun getCompassOnline(context: Context): String? {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getString(COMPASS_ONLINE_CHOOSE, null)
    }

    // *Widget
    private const val ID_APP_WIDGET_HOME = "ID_APP_WIDGET_HOME"
    fun setCreateWidgetHome(context: Context, isCreateWidget: Boolean) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putBoolean(ID_APP_WIDGET_HOME, isCreateWidget)
            .apply()
    }

    /**
     * Returns false until setCreateWidgetHome stores true.
     */
    fun getCreateWidgetHome(context: Context): Boolean {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getBoolean(ID_APP_WIDGET_HOME, false)
    }

    // *Unit
    private const val UNIT_DO_F = "UNIT_DO_F"
    fun setUnitDoF(context: Context, data: Boolean) {
        context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(UNIT_DO_F, data)
            .apply()
    }

    /**
     * Reads from the PER_NAME file, not DATA_WEATHER, and returns false by default.
     */
    fun isUnitDoF(context: Context): Boolean {
        return context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE)
            .getBoolean(UNIT_DO_F, false)
    }

    // buy
    private const val KEY_IS_BOUGHT = "premium"
    fun isBought(context: Context): Boolean {
        context.getSharedPreferences("data_weather", Context.MODE_PRIVATE)
        return false
    }

    fun setBought(context: Context, data: Boolean) {
        context.getSharedPreferences("data_weather", Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_IS_BOUGHT, data)
            .apply()
    }

    private const val KEY_TIME_SHOW_GPS = "time_check_gps"
    /**
     * With nothing saved, the default is the current time at the call, so the time since the
     * stored value reads as about zero until setTimeShowCheckGPS runs.
     */
    fun getTimeShowCheckGPS(context: Context): Long {
        return context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE)
            .getLong(KEY_TIME_SHOW_GPS, System.currentTimeMillis())
    }

    fun setTimeShowCheckGPS(context: Context, data: Long) {
        context.getSharedPreferences(Constant.DATA_WEATHER, Context.MODE_PRIVATE).edit()
            .putLong(KEY_TIME_SHOW_GPS, data)
            .apply()
    }

    //----------------------------- Notification ----------------------
    private const val FIRST_REQUEST_NOTIFICATION = "isFirstRequestNotification"
    fun setFirstRequestNotification(context: Context, data: Boolean) {
        context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(FIRST_REQUEST_NOTIFICATION, data)
            .apply()
    }

    /**
     * Returns true until setFirstRequestNotification stores false, so the first check after
     * install reports a first request.
     */
    fun isFirstRequestNotification(context: Context): Boolean {
        return context.getSharedPreferences(PER_NAME, Context.MODE_PRIVATE)
            .getBoolean(FIRST_REQUEST_NOTIFICATION, true)
    }
}
