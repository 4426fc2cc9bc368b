/*
 * Holds app-wide keys, request and status codes, direction labels and network settings, plus a few
 * mutable flags in one Kotlin object. The `var` fields are global state shared by every reader of
 * this object. Property initializers and the `init` block run in textual order on first access of
 * `Constant`, so later assignments win.
 */
package com.lorveto.compass.weathermap.base.utils

import android.location.Location

object Constant{
    const val ACTION_OPEN_APP = "open"
    const val ACTION_UPDATE_WIDGET = "update_wg"


    const val REQUEST_CAMERA = 101
    const val REQUEST_LOCATION = 1001
    const val MIN_DISTANCE = 150
    const val BG_WEATHER = "bg_weather"


    const val TAG = "dddd"

    const val AM6 = "6AM"
    const val PM3 = "3PM"
    const val PM8 = "8PM"
    const val SAI_SO_TEMP = 1
    const val CNT_HOURLY_GET = 24
    const val CNT_DAILY_GET = 8


    const val COMPASS_ONLINE = "compass_online_choose"
    const val COMPASS_LOCAL = "compass_local_choose"

    var isLock = false
    const val LEVEL = "Level"

    const val CHANNEL_NOTIFY_ID = "notify_love_message"
    const val NOTI_DATA = "data"
    const val LATITUDE = "LATITUDE"
    const val LONGITUDE = "LONGITUDE"


    const val ADDRESS_CURRENT_OLD = "address_current_old"
    const val LAT_CURRENT_OLD = "lat_current_old"
    const val LONG_CURRENT_OLD  = "long_current_old"

    /**
     * Direction labels are `var`, not `const`, so they can be reassigned at runtime and are read
     * through the object rather than inlined.
     */
    var EAST = "E"
    var WEST = "W"
    var SOUTH = "S"
    var NORTH = "N"
    var NORTHEAST = "NE"
    var SOUTHEAST = "SE"
    var SOUTHWEST = "SW"
    var NORTHWEST = "NW"
    var ZOOM_IN = 18f

    /**
     * Declared without an initializer, which Kotlin accepts because the `init` block assigns it
     * before the object is usable.
     */
    var locationNewYork : Location


    const val NEW_YORK = "New York"

    const val UNIT_DO_F = "UNIT_DO_F"

    const val WG_LOCATION = "wg_location"
    const val WG_LAST_UPDATE = "wg_last_update"
    const val WG_TEMP_NOW = "wg_temp_now"
    const val WG_MAX_TEMP ="wg_max_temp"
    const val WG_MIN_TEMP = "wg_min_temp"
    const val WG_HUMIDITY = "wg_humidity"
    const val WG_WIND_SPEED = "wg_wind_speed"
    const val WG_BACKGROUND = "wg_background"
    const val FROM_HOME_TO_MAP = "from_home_to_map"

    /**
     * `CALL_FAIL` is 0 while the other status codes run 1 to 3, so a zero status means failure.
     */
    const val NO_INTERNET = 1
    const val CALL_OK = 2
    const val LOADING = 3
    const val CALL_FAIL = 0

    var isFirstOpen = true
    const val IS_SECOND = "is_second"

    const val IS_SHOW_DIALOG = "is_show_dialog"
    /**
     * This `false` is overwritten by the `init` block, which runs afterwards, so the value seen on
     * first access is `true`.
     */
    var showDialogNewYork = false
    var isShowCheckGPS = false
    const val TIME_CHECK_GPS = "time_check_gps"

    const val NOTI_1 = "NOTI_1"
    const val NOTI_2 = "NOTI_2"

    init {
        // Default fallback location (New York City)
        val location = Location("gps")
        location.latitude = 40.730610
        location.longitude = -73.935242
        locationNewYork = location

        showDialogNewYork = true
    }

    /**
     * Declared after `init`, so it is set only after that block has run.
     */
    var isShowRateApp = true
    const val COUNT_OPEN_APP = "count_open_app"



    const val API_WA_KEY = "YOUR_WEATHER_API_KEY"


    const val READ_TIME_OUT= 30L
    const val CONNECT_TIME_OUT = 30L

    const val DATA_WEATHER = "data_weather"
    const val DATA_TEMP_CURRENT = "data_temp_current"
    const val DATA_ICON_WEATHER = "data_icon_weather"
    const val DATA_NAME_WEATHER = "data_name_weather"

    const val PREMIUM = "premium"
    const val ID_APP_WIDGET_HOME = "ID_APP_WIDGET_HOME"
    const val FEATURE_NAME_ADDRESS = "FEATURE_NAME_ADDRESS"
}
