/*
 * Converts weather values and clock times into display text for TextViews and strings, and loads
 * the list of compass images from a network service. Temperatures arrive in Kelvin and are shifted
 * by 273 before any Fahrenheit step, and a SharePreferenceUtils check on the view's context picks
 * the scale. Wind arrives in m/s and timestamps in epoch seconds. Date helpers read the current
 * Calendar and put the day first when the default language is Vietnamese. The compass list is
 * shared state: callDataImageCompass clears it, then fills it from one or two chained requests
 * before invoking its callback.
 */
package com.lorveto.compass.weathermap.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import android.widget.TextView
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.network.RetrofitClientCompass
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.lorveto.compass.weathermap.network.model.compass.ServiceDataCompass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Lint for SimpleDateFormat without an explicit locale is silenced, so those formatters use the
 * device default locale for month names and AM/PM text.
 */
@SuppressLint("SimpleDateFormat")
object DataUtils {
    val listCompassLocal = listOf(
        R.drawable.compass_00,
        R.drawable.compass_01,
        R.drawable.compass_02
    )

    /**
     * Filled asynchronously by callDataImageCompass, so read it only after that function's
     * callback has run.
     */
    var listCompassAPI: ArrayList<CompassAPI> = ArrayList()
    /**
     * Twelve English month names in calendar order, so index 0 is January, matching Calendar.MONTH
     * numbering.
     */
    private val monthFullName: MutableList<String> = mutableListOf(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )

    fun setTempWithoutUnit(textView: TextView, temp: Double) {
        // Fahrenheit is derived from the already truncated Celsius value
        val celsius = (temp - 273).toInt()
        // Example: 300.9 K truncates to 27 °C, then 27 * 1.8 + 32 = 80.6 shows "80°F", while
        // setTemp gives 82 for the same input.
        textView.text = if (SharePreferenceUtils.isUnitDoF(textView.context)) {
            (celsius * 1.8 + 32).toInt().toString() + "°F"
        } else {
            celsius.toString() + "°C"
        }
    }

    fun setTemp(textView: TextView, temp: Double) {
        // Exactly 0.0 is treated as no data and shows "---"; any other value is converted and
        // shown without a unit sign.
        textView.text = if (temp == 0.0) "---" else {
            // Fahrenheit here uses the untruncated difference: 300.9 K gives 27.9 * 1.8 + 32 =
            // 82.22, shown as "82".
            if (SharePreferenceUtils.isUnitDoF(textView.context)) {
                ((temp - 273) * 1.8 + 32).toInt().toString()
            } else {
                ((temp - 273).toInt()).toString()
            }
        }
    }

    fun setTempWithoutDegree(textView: TextView, temp: Double) {
        // The degree sign is appended after either branch, so both scales show a bare "°" with no
        // letter.
        textView.text = if (SharePreferenceUtils.isUnitDoF(textView.context)) {
            ((temp - 273) * 1.8 + 32).toInt().toString()
        } else {
            ((temp - 273).toInt()).toString()
        } + "°"
    }

    fun setFeelLike(textView: TextView, temp: Double) {
        // Shows Celsius whatever the unit preference; 295.5 K gives "RealFeel 22°C".
        textView.text = String.format(
            "RealFeel %d%s",
            (temp - 273).toInt(),
            "°C"
        )
    }

    fun setWindGusts(textView: TextView, wind: Double) {
        // The value stays in m/s and goes through round, so 4.0 shows "4 m/s".
        textView.text = "${round(wind)} m/s"
    }

    fun setWindSpeed(textView: TextView, wind: Double) {
        // Multiplying by 3.6 converts m/s to km/h: 5 m/s shows "18.0 km/h". The decimal mark
        // follows the default locale.
        textView.text = "${String.format("%.1f", wind * 3.6)} km/h"
    }

    fun setVisibility(textView: TextView, value: Int) {
        // Integer division drops the remainder, so 1500 m shows "1 km" and anything under 1000
        // shows "0 km".
        textView.text = "${(value / 1000)} km"
    }

    fun round(value: Double): String {
        // Keeps up to four fraction digits and drops trailing zeros: 2.123456 becomes "2.1235" and
        // 3.0 becomes "3".
        val formatter = DecimalFormat("#.####")
        return formatter.format(value)
    }

    fun getTime(context: Context, time: Long): String {
        return getTime24(time, "HH:mm")
    }

    fun lastUpdate(context: Context): String {
        val currentTime: Date = Calendar.getInstance().getTime()
        // The "kk" pattern counts hours from 1 to 24, so five minutes past midnight reads "24:05".
        return SimpleDateFormat("kk:mm").format(currentTime)
    }

    fun convertSpeed(wind: Double?): String {
        // Null counts as 0, giving "0.0".
        val windSpeed = (wind ?: 0.0) * 3.6
        return String.format("%.1f", windSpeed)
    }

    fun convertTemp(temp: Double?): String {
        // Null counts as 0 K, giving "-273".
        return ((temp ?: 0.0) - 273).toInt().toString()
    }

    fun getTime24(timestamp: Long, format: String): String {
        val cal = Calendar.getInstance(Locale.ENGLISH)
        // The timestamp is in seconds and is scaled here to milliseconds.
        cal.timeInMillis = timestamp * 1000L
        // First renders a 12-hour text of day, month, hour, minute and AM/PM, which the formatters
        // below parse back and rewrite in the requested pattern. That text carries no year or
        // seconds, so only patterns built from the fields it holds give meaningful output.
        val date = DateFormat.format("dd/MM hh:mm a", cal).toString()

        val from = SimpleDateFormat("dd/MM hh:mm aa", Locale.getDefault())
        val to = SimpleDateFormat(format, Locale.getDefault())

        // Falls back to the unconverted text when parsing fails
        var output: String = date
        try {
            val d: Date = from.parse(date)!!
            output = to.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return output
    }

    fun formatDate(context: Context): String {
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_WEEK)
        // Produces the localized weekday, then " - ", then the month, day and year from
        // getMonAndDayAndYear.
        return context.getString(dayOfWeek[day]) + " - " + "${getMonAndDayAndYear()}"
    }

    fun formatDateNotYear(context: Context): String {
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_WEEK)
        return context.getString(dayOfWeek[day]) + " - " + "${getMonAndDay()}"
    }

    private fun getDayOfMonthSuffix(n: Int): String? {
        // Days outside 1..31 give null.
        if (n < 1 || n > 31) {
            return null
        }
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3.
        if (n in 11..13) {
            return "th"
        }
        // Otherwise the last digit decides: 21 gives "st", 22 "nd", 23 "rd" and 24 "th".
        when (n % 10) {
            1 -> return "st"
            2 -> return "nd"
            3 -> return "rd"
        }
        return "th"
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The first entry only fills index
     * 0, so the lookup needs no offset.
     */
    private val dayOfWeek = mutableListOf(
        R.string.sunday,
        R.string.sunday,
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday,
    )

    fun getHour(): String {
        val c = Calendar.getInstance()
        var hour24hrs = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        // Minutes under 10 get a leading zero, so 9 shows as "09".
        val minutes: Any = if (minute < 10) "0$minute" else minute

        // If you want to get AM / PM
        val amPm: String
        if (hour24hrs >= 12) {
            hour24hrs -= 12
            amPm = "PM"
        } else {
            amPm = "AM"
        }
        // Hour 0 becomes 12 on both halves of the day: 00:07 gives "12:07AM" and 13:05 gives
        // "1:05PM".
        if (hour24hrs == 0) hour24hrs = 12
        return "$hour24hrs:$minutes$amPm"
    }

    fun getMonAndDay(): String = try {
        val calendar: Calendar = Calendar.getInstance()
        // Vietnamese puts the day first and other languages the month. Month abbreviations come
        // from the default locale, and any exception gives an empty string.
        val formatDate = if (Locale.getDefault().language == "vi") {
            SimpleDateFormat("dd, MMM")
        } else {
            SimpleDateFormat("MMM, dd")
        }
        formatDate.format(calendar.time)
    } catch (e: Exception) {
        ""
    }

    fun getMonAndDayAndYear(): String = try {
        val calendar: Calendar = Calendar.getInstance()
        val formatDate = if (Locale.getDefault().language == "vi") {
            SimpleDateFormat("dd, MMM, yyyy")
        } else {
            SimpleDateFormat("MMM, dd, yyyy")
        }
        formatDate.format(calendar.time)
    } catch (e: Exception) {
        ""
    }

    fun getDayFromDt(timestamp: Long): String? = try {
        val calendar = Calendar.getInstance()
        // Seconds become milliseconds, and the same language switch as getMonAndDay picks the
        // pattern.
        calendar.timeInMillis = timestamp * 1000
        val sdf = if (Locale.getDefault().language == "vi") {
            SimpleDateFormat("dd, MMM")
        } else {
            SimpleDateFormat("MMM, dd")
        }
        sdf.format(calendar.time)
    } catch (e: Exception) {
        ""
    }

    fun isDarkMode(): Boolean {
        // Night covers both ends of today, 18:00 to 23:59 and 00:00 to 06:00, bounds included. At
        // 20:30 or 03:00 this returns true, and at 12:00 false.
        val currentInMillis = System.currentTimeMillis()
        val nightStart = timeMillis(18, 0)
        if (currentInMillis in nightStart..timeMillis(23, 59)) {
            return true
        }
        val morningStart = timeMillis(0, 0)
        if (currentInMillis in morningStart..timeMillis(6, 0)) {
            return true
        }
        return false
    }

    private fun timeMillis(fromHour: Int, fromMinute: Int): Long {
        // From API 26 the instant is built with java.time at zero seconds in the system zone;
        // older versions fall back to Calendar.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val date = LocalDate.now()
            date.atTime(fromHour, fromMinute)
                .atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli()
        } else {
            timeTomorrowMillis(fromHour, fromMinute)
        }
    }

    private fun timeTomorrowMillis(fromHour: Int, fromMinute: Int): Long {
        // Only hour and minute are replaced, so the current date, seconds and milliseconds carry
        // over into the result.
        val calendar = Calendar.getInstance()
        calendar.apply {
            set(Calendar.MINUTE, fromMinute)
            set(Calendar.HOUR_OF_DAY, fromHour)
        }
        return calendar.timeInMillis
    }

    fun getDayOfWeek(context: Context): String {
        val today = Calendar.getInstance()
        val day = today.get(Calendar.DAY_OF_WEEK)
        return context.getString(dayOfWeek.get(day))
    }

    fun callDataImageCompass(onSuccess: (() -> Unit)? = null) {
        // Clearing first means readers see an empty list until the first response arrives.
        listCompassAPI.clear()
        RetrofitClientCompass.apiInterface.getCompass()
            .enqueue(object : Callback<ServiceDataCompass> {
                override fun onResponse(
                    call: Call<ServiceDataCompass>,
                    response: Response<ServiceDataCompass>
                ) {
                    // A missing body skips both lists and goes straight to the callback through
                    // the elvis branch.
                    response.body()?.let {
                        // The general set is inserted at index 0 of the just cleared list, ahead
                        // of any Vietnam entries appended later.
                        listCompassAPI.addAll(0, it.data)
                        if (Locale.getDefault().language != "vi") {
                            onSuccess?.invoke()
                        } else if (Locale.getDefault().language == "vi") {
                            Log.d(Constant.TAG, Locale.getDefault().language)
                            // For Vietnamese a second, chained request appends the Vietnam set
                            // after the general one before the callback runs.
                            RetrofitClientCompass.apiInterface.getCompassVietNam("vn")
                                .enqueue(object : Callback<ServiceDataCompass> {
                                    override fun onResponse(
                                        call: Call<ServiceDataCompass>,
                                        response: Response<ServiceDataCompass>
                                    ) {
                                        // An error status has no body: the general set alone
                                        // is reported, as after a failure.
                                        response.body()?.let {
                                            listCompassAPI.addAll(it.data)
                                        }
                                        onSuccess?.invoke()
                                    }

                                    override fun onFailure(
                                        call: Call<ServiceDataCompass>,
                                        t: Throwable
                                    ) {
                                        // A failed second request still calls back, leaving the
                                        // general set in place.
                                        onSuccess?.invoke()
                                    }

                                })
                        }
                    } ?: onSuccess?.invoke()
                }

                // Every path (success, missing body or failure) invokes onSuccess exactly once, so
                // callers always continue with whatever the list holds.
                override fun onFailure(call: Call<ServiceDataCompass>, t: Throwable) {
                    onSuccess?.invoke()
                }

            })
    }

}
