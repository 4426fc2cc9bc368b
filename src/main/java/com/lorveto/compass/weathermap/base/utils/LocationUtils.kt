/*
 * Formats coordinates as degrees, minutes and seconds with a direction letter, and looks up
 * addresses for a point. asDMS works on the absolute value, and the sign picks the letter, so
 * negative values end in S or W.
 */
package com.lorveto.compass.weathermap.base.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.util.Log
import java.io.IOException
import java.util.Locale
import kotlin.math.abs

object LocationUtils {
    /**
     * The direction letters; the splash screen sets them to the localized ones.
     */
    var DIRECTION_N = "N"
    var DIRECTION_S = "S"
    var DIRECTION_E = "E"
    var DIRECTION_W = "W"

    /**
     * Example: 40.7128 with 9 decimals gives 40°42'46.08"N.
     */
    fun latitudeAsDMS(latitude: Double, decimals: Int): String {
        return asDMS(latitude, decimals) + if (latitude >= 0) DIRECTION_N else DIRECTION_S
    }

    fun longitudeAsDMS(longitude: Double, decimals: Int): String {
        return asDMS(longitude, decimals) + if (longitude >= 0) DIRECTION_E else DIRECTION_W
    }

    /**
     * Degrees, minutes and seconds of the absolute value, with at most `decimals` digits after
     * the seconds' point.
     */
    private fun asDMS(value: Double, decimals: Int): String {
        val parts = Location.convert(abs(value), Location.FORMAT_SECONDS).split(":")
        // The seconds may come back with a comma as the decimal mark, depending on the default
        // locale, and making it a point lets the cut below find it.
        var seconds = parts[2].replace(',', '.')
        val point = seconds.indexOf('.')
        // Example: with seconds "46.08" and 1 decimal, the point is at 2 and the length 5 is more
        // than 4, so the seconds become "46.0". Seconds with no point are kept whole.
        if (point >= 0 && seconds.length > point + 1 + decimals) {
            seconds = seconds.substring(0, point + 1 + decimals)
        }
        return "${parts[0]}°${parts[1]}'$seconds\""
    }

    /**
     * The geocoder's addresses for the point, or null when the lookup fails.
     */
    @Suppress("DEPRECATION")
    fun getAddressNameByLocation(context: Context, latitude: Double, longitude: Double): List<Address>? {
        return try {
            // With maxResults 1 the list holds at most one address, and it may be empty.
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
        } catch (e: IOException) {
            Log.d(Constant.TAG, "geocoder: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            Log.d(Constant.TAG, "geocoder: ${e.message}")
            null
        }
    }
}
