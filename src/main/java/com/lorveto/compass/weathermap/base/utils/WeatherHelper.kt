/*
 * Maps weather icon codes, made of two digits plus a 'd' or 'n' suffix, to drawable resource ids
 * for screen backgrounds, 7-day backgrounds, widget backgrounds and icons. Each lookup is a when
 * table over string literals. Codes missing from a table fall back to a default chosen by
 * DataUtils.isDarkMode(), except in getIconWeather, which decides by the forecast time through
 * isTimeDarkMode. The same codes appear in several tables, so adding a code means updating each
 * table that should know it.
 */
package com.lorveto.compass.weathermap.base.utils

import android.content.Context
import com.lorveto.compass.weathermap.R

object WeatherHelper {

    fun getBackgroundWeatherFor7Day(context: Context, icon: String): Int {
        if (!DataUtils.isDarkMode()) {
            // Only the first two characters are read, so the suffix is ignored and isDarkMode
            // picks the day or night set. For example, "10n" in light mode gives bg_day_co_mua. An
            // icon shorter than two characters throws StringIndexOutOfBoundsException.
            return when (icon.subSequence(0, 2)) {
                "01" -> R.drawable.bg_day_cuc_nang
                "02" -> R.drawable.bg_day_co_nang_may
                "03" -> R.drawable.bg_day_nhieu_may
                "04" -> R.drawable.bg_day_nhieu_may_xam
                "09" -> R.drawable.bg_day_mua_giong
                "10" -> R.drawable.bg_day_co_mua
                "11" -> R.drawable.bg_day_mua_co_set
                "13" -> R.drawable.bg_day_tuyet
                "50" -> R.drawable.bg_day_nhieu_gio
                else -> R.drawable.bg_day_default
            }
        } else {
            // These are the same two-character keys, resolved to night drawables. Unmatched codes
            // give bg_night_default.
            return when (icon.subSequence(0, 2)) {
                "01" -> R.drawable.bg_night_nhieu_sao
                "02" -> R.drawable.bg_night_co_may_co_sao

                "03" -> R.drawable.bg_night_nhieu_may
                "04" -> R.drawable.bg_night_nhieu_sao

                "09" -> R.drawable.bg_night_mua_to
                "10" -> R.drawable.bg_night_co_mua

                "11" -> R.drawable.bg_night_co_mua_set
                "13" -> R.drawable.bg_night_co_tuyet

                "50" -> R.drawable.bg_night_nhieu_may

                else -> R.drawable.bg_night_default
            }
        }
    }

    fun getBackgroundWeather(context: Context, icon: String): Int {
        // Matches the whole code, so the suffix alone picks the day or night drawable whatever the
        // dark-mode setting. For example, "10n" gives bg_night_co_mua even in light mode. Only
        // unknown codes consult isDarkMode.
        return when (icon) {
            "01d" -> R.drawable.bg_day_cuc_nang
            "01n" -> R.drawable.bg_night_nhieu_sao
            "02d" -> R.drawable.bg_day_co_nang_may
            "02n" -> R.drawable.bg_night_co_may_co_sao
            "03d" -> R.drawable.bg_day_nhieu_may
            "03n" -> R.drawable.bg_night_nhieu_may
            "04d" -> R.drawable.bg_day_nhieu_may_xam
            "04n" -> R.drawable.bg_night_nhieu_sao
            "09d" -> R.drawable.bg_day_mua_giong
            "09n" -> R.drawable.bg_night_mua_to
            "10d" -> R.drawable.bg_day_co_mua
            "10n" -> R.drawable.bg_night_co_mua
            "11d" -> R.drawable.bg_day_mua_co_set
            "11n" -> R.drawable.bg_night_co_mua_set
            "13d" -> R.drawable.bg_day_tuyet
            "13n" -> R.drawable.bg_night_co_tuyet
            "50d" -> R.drawable.bg_day_nhieu_gio
            "50n" -> R.drawable.bg_night_nhieu_may
            else -> if (!DataUtils.isDarkMode()) R.drawable.bg_day_default else R.drawable.bg_night_default
        }
    }

    fun isTimeDarkMode(context: Context, dt:Long):Boolean{
        val timeStr = DataUtils.getTime(context, dt)
        // The comparison is lexicographic. For zero-padded "HH:mm" strings, "19:30" > "18:00" and
        // "05:59" < "06:00" are both true, while exactly "18:00" or "06:00" gives false, so
        // neither boundary counts as dark.
        return timeStr > "18:00" || timeStr < "06:00"
    }

    fun getIconWeather(context: Context, icon: String, dt: Long): Int {
        // Returns as soon as the code matches. Several day/night pairs share a drawable, such as
        // "09d" and "09n", which both give ic_mua.
        when (icon) {
            "01d" -> return R.drawable.ic_nang
            "01n" -> return R.drawable.ic_trang
            "02d" -> return R.drawable.ic_it_may
            "02n" -> return R.drawable.ic_toi_co_may
            "03d" -> return R.drawable.ic_ngay_may
            "03n" -> return R.drawable.ic_toi_nhieu_may
            "04d" -> return R.drawable.ic_ngay_nhieu_may
            "04n" -> return R.drawable.ic_toi_khong_sao_khong_trang
            "09d" -> return R.drawable.ic_mua
            "09n" -> return R.drawable.ic_mua
            "10d" -> return R.drawable.ic_nang_va_mua
            "10n" -> return R.drawable.ic_toi_mua
            "11d" -> return R.drawable.ic_mua_co_set
            "11n" -> return R.drawable.ic_mua_co_set
            "13d" -> return R.drawable.ic_tuyet
            "13n" -> return R.drawable.ic_tuyet
            "50d" -> return R.drawable.ic_gio
            "50n" -> return R.drawable.ic_gio
        }
        // Unmatched codes fall back by the timestamp's time of day. For example, a dt formatted as
        // "20:15" gives ic_toi_co_may, and one formatted as "12:00" gives ic_nang_co_may.
        return if (!isTimeDarkMode(context, dt)) {
            R.drawable.ic_nang_co_may
        } else {
            R.drawable.ic_toi_co_may
        }
    }

    fun getIconWeatherNoDT(context: Context, icon: String): Int {
        // This table matches getIconWeather entry for entry, so a change to one table must be made
        // in the other.
        when (icon) {
            "01d"-> return R.drawable.ic_nang
            "01n" -> return R.drawable.ic_trang
            "02d" -> return R.drawable.ic_it_may
            "02n" -> return R.drawable.ic_toi_co_may
            "03d" -> return R.drawable.ic_ngay_may
            "03n" -> return R.drawable.ic_toi_nhieu_may
            "04d" -> return R.drawable.ic_ngay_nhieu_may
            "04n" -> return R.drawable.ic_toi_khong_sao_khong_trang
            "09d" -> return R.drawable.ic_mua
            "09n" -> return R.drawable.ic_mua
            "10d" -> return R.drawable.ic_nang_va_mua
            "10n" -> return R.drawable.ic_toi_mua
            "11d" -> return R.drawable.ic_mua_co_set
            "11n" -> return R.drawable.ic_mua_co_set
            "13d" -> return R.drawable.ic_tuyet
            "13n" -> return R.drawable.ic_tuyet
            "50d" -> return R.drawable.ic_gio
            "50n" -> return R.drawable.ic_gio
        }
        // With no timestamp available, the fallback follows the dark-mode setting instead of the
        // time of day.
        return if (!DataUtils.isDarkMode()) R.drawable.ic_nang_co_may else R.drawable.ic_toi_co_may
    }

    fun getBackgroundWidget(context: Context, icon: String): Int {
        // Known codes map to widget-specific drawables. Unknown codes fall back by isDarkMode to
        // bg_day_default or bg_night_default.
        return when (icon) {
            "01d" -> R.drawable.bg_widget_day_cuc_nang
            "01n" -> R.drawable.bg_widget_night_nhieu_sao
            "02d" -> R.drawable.bg_widget_day_co_nang_may
            "02n" -> R.drawable.bg_widget_night_co_may_co_sao
            "03d" -> R.drawable.bg_widget_day_nhieu_may
            "03n" -> R.drawable.bg_widget_night_nhieu_may
            "04d" -> R.drawable.bg_widget_day_nhieu_may_xam
            "04n" -> R.drawable.bg_widget_night_nhieu_sao

            "09d" -> R.drawable.bg_widget_day_mua_giong
            "09n" -> R.drawable.bg_widget_night_mua_to
            "10d" -> R.drawable.bg_widget_day_co_mua
            "10n" -> R.drawable.bg_widget_night_co_mua

            "11d" -> R.drawable.bg_widget_day_mua_co_set
            "11n" -> R.drawable.bg_widget_night_co_mua_set
            "13d" -> R.drawable.bg_widget_day_tuyet
            "13n" -> R.drawable.bg_widget_night_co_tuyet

            "50d" -> R.drawable.bg_widget_day_nhieu_gio
            "50n" -> R.drawable.bg_widget_night_nhieu_may
            else -> if (!DataUtils.isDarkMode()) R.drawable.bg_day_default else R.drawable.bg_night_default

        }
    }

}
