/*
 * Checks DataUtils' temperature and date texts under a chosen unit and default time zone. Each
 * test that changes the zone relies on the @After to put back the zone captured when the test
 * instance was created.
 */
package com.lorveto.compass.weathermap.base.utils

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataUtilsFormatTest {
    private val app = RuntimeEnvironment.getApplication()
    private val savedZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    @Test
    fun temperaturesFollowTheStoredUnit() {
        val view = TextView(app)
        // Runs a formatter on the shared TextView and returns the text it then shows.
        val shown = { format: (TextView, Double) -> Unit, kelvin: Double -> format(view, kelvin); view.text.toString() }
        // 300.9 K minus 273 is 27.9, shown as 27: the Celsius value is cut, not rounded.
        assertEquals("27°C", shown(DataUtils::setTempWithoutUnit, 300.9))
        assertEquals("27", shown(DataUtils::setTemp, 300.0))
        assertEquals("---", shown(DataUtils::setTemp, 0.0))
        // 272.5 K is −0.5 °C, which cuts to 0, not −1.
        assertEquals("0°", shown(DataUtils::setTempWithoutDegree, 272.5))
        assertEquals("-273", DataUtils.convertTemp(null))
        SharePreferenceUtils.setUnitDoF(app, true)
        // The expected 80 comes from the cut value: 27 × 1.8 + 32 = 80.6 → 80. setTemp's 82 below
        // comes from 27.9 × 1.8 + 32 = 82.22.
        assertEquals("80°F", shown(DataUtils::setTempWithoutUnit, 300.9))
        assertEquals("80", shown(DataUtils::setTemp, 300.0))
        assertEquals("82", shown(DataUtils::setTemp, 300.9))
        // 310 K is 37 °C, and 37 × 1.8 + 32 = 98.6 shows as 98.
        assertEquals("98°", shown(DataUtils::setTempWithoutDegree, 310.0))
        // The feel-like text is expected in Celsius even with Fahrenheit stored.
        assertEquals("RealFeel -10°C", shown(DataUtils::setFeelLike, 263.0))
    }

    @Test
    fun hourlyTimesUseTheLocal24HourClock() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"))
        // The zone is UTC+7, so 12:05 UTC reads 19:05, and 17:30 UTC in the next line reads 00:30
        // of the following day.
        assertEquals("19:05", DataUtils.getTime(app, 1_710_072_300L)) // 2024-03-10 12:05 UTC
        assertEquals("00:30", DataUtils.getTime(app, 1_710_005_400L)) // 2024-03-09 17:30 UTC
    }

    @Test
    fun forecastDayIsTheLocalDateOfItsTimestamp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"))
        assertEquals("Mar, 10", DataUtils.getDayFromDt(1_710_075_600L)) // 2024-03-10 20:00 in Hanoi
    }

    @Test
    fun todaysDateIsTheLocalOne() {
        // Half a day from UTC, on the side where the date half a day later is another one.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        // Etc zone names invert the sign, so Etc/GMT-12 is UTC+12; at 05:00 UTC it is 17:00 local
        // time.
        TimeZone.setDefault(TimeZone.getTimeZone(if (utcHour < 12) "Etc/GMT-12" else "Etc/GMT+12"))
        val today = Date()
        assertEquals(SimpleDateFormat("MMM, dd").format(today), DataUtils.getMonAndDay())
        assertEquals(SimpleDateFormat("MMM, dd, yyyy").format(today), DataUtils.getMonAndDayAndYear())
    }

    @Test
    fun cameraClockShowsTwelveAtNoon() {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val sinceMidnight = (utc[Calendar.HOUR_OF_DAY] * 60 + utc[Calendar.MINUTE]) * 60_000
        // The offset that makes local time 12:30. At 00:10 UTC it is 740 min, over 12 h, so 24 h
        // come off and −11 h 40 gives 12:30 the day before.
        var offset = (12 * 60 + 30) * 60_000 - sinceMidnight
        if (offset > 12 * 3_600_000) offset -= 24 * 3_600_000
        if (offset < -12 * 3_600_000) offset += 24 * 3_600_000
        TimeZone.setDefault(SimpleTimeZone(offset, "half past noon"))
        // Only the hour is compared, since a minute can pass between computing the offset and
        // reading the clock.
        assertEquals("12:", DataUtils.getHour().take(3))
    }
}
