/*
 * Checks LocationUtils' degree-minute-second text: the hemisphere letter follows the sign, seconds
 * are truncated, and the decimal separator is a point under any default locale.
 */
package com.lorveto.compass.weathermap.base.utils

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Degrees, minutes and seconds of the coordinates shown on the compass-only and map screens. */
@RunWith(RobolectricTestRunner::class)
class LocationUtilsTest {

    @Test
    fun lettersFollowTheHemisphereAndTheNumbersTheAbsoluteValue() {
        // 0.7128° × 60 = 42.768', and 0.768' × 60 = 46.08".
        assertEquals("40°42'46.08\"N", LocationUtils.latitudeAsDMS(40.7128, 9))
        assertEquals("2°21'7.92\"E", LocationUtils.longitudeAsDMS(2.3522, 9))
        assertEquals("33°52'7.68\"S", LocationUtils.latitudeAsDMS(-33.8688, 9))
        assertEquals("73°56'6.8712\"W", LocationUtils.longitudeAsDMS(-73.935242, 9))
    }

    @Test
    fun secondsAreCutNotRoundedToTheDecimalsAsked() {
        // 0.730610 × 60 = 43.8366', and 0.8366 × 60 = 50.196", which cuts to 50.19. 0.5° leaves 0
        // seconds with no decimals.
        assertEquals("40°43'50.19\"N", LocationUtils.latitudeAsDMS(40.730610, 2))
        assertEquals("0°30'0\"E", LocationUtils.longitudeAsDMS(0.5, 2))
    }

    @Test
    fun secondsKeepTheirPointWhereTheLanguageWritesAComma() {
        // The default locale is put back in finally so later tests keep it.
        val before = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("40°43'50.19\"N", LocationUtils.latitudeAsDMS(40.730610, 2))
        } finally {
            Locale.setDefault(before)
        }
    }
}
