/*
 * Checks MaxUtils' back-press counters and last-ad times by finishing compass-only, map and camera
 * screens and reading the static state after each one. Every counter and time is zeroed before
 * each test, because the values live on MaxUtils across tests.
 */
package com.lorveto.compass.weathermap.ui

import android.content.Intent
import android.view.View
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.camera_compass.CompassCameraActivity
import com.lorveto.compass.weathermap.ui.main.CompassOnlyActivity
import com.lorveto.compass.weathermap.ui.map.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The interstitial on leaving the compass-only, map and camera screens: MaxUtils' counters and
 * times (the ad stand-in finishes at once, so a shown ad is seen as its time being set). The
 * screens are opened first and left one right after another, well within 3 s of the wall clock,
 * which the app reads and Robolectric's looper does not move: 3 s passing is played by moving the
 * last ad's time back.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialCountersTest {

    @Before
    fun setUp() {
        Harness.setUp()
        MaxUtils.countBackCompassToHome = 0
        MaxUtils.countBackMapToHome = 0
        MaxUtils.countBackMapToCompass = 0
        MaxUtils.countBackCameraToHome = 0
        MaxUtils.lastTimeShowInterInCompass = 0L
        MaxUtils.lastTimeShowInterInMap = 0L
    }

    /** Presses back on each compass-only screen in turn; returns when an ad was last shown after each. */
    private fun leaveCompassOnly(visits: Int): List<Long> =
        List(visits) { Robolectric.buildActivity(CompassOnlyActivity::class.java).setup().get() }.map {
            it.onBackPressed()
            assertTrue(it.isFinishing)
            MaxUtils.lastTimeShowInterInCompass
        }

    /** Taps the back arrow on each map screen in turn, each opened from home (true) or not. */
    private fun leaveMap(vararg fromHome: Boolean): List<Long> = fromHome.map {
        // The boolean extra decides which counter a map exit goes to, the one for home or the one
        // for the compass.
        val intent = Intent(RuntimeEnvironment.getApplication(), MapActivity::class.java).putExtra("from_home_to_map", it)
        Robolectric.buildActivity(MapActivity::class.java, intent).setup().get()
    }.map {
        it.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(it.isFinishing)
        MaxUtils.lastTimeShowInterInMap
    }

    @Test
    fun compassOnlyShowsTheAdOnEverySecondBackButNotAgainWithin3s() {
        val times = leaveCompassOnly(4)
        val shown = times[1]
        assertNotEquals(0L, shown)
        // Back one counts, back two shows the ad and sets its time, back three counts again, and
        // back four reaches the count but falls within 3 s of the ad, so the time stays.
        assertEquals(listOf(0L, shown, shown, shown), times)
        assertEquals(0, MaxUtils.countBackCompassToHome)
        // Puts the ad 3 s in the past so the window has passed; the second of two more backs must
        // show it again, at a time no earlier than before.
        MaxUtils.lastTimeShowInterInCompass = shown - 3_000
        assertTrue(leaveCompassOnly(2)[1] >= shown)
    }

    @Test
    fun mapCountsExitsToHomeAndToTheCompassApartButSharesTheWindow() {
        // Home, compass, home, compass: the second home exit shows the ad, the second compass
        // exit comes within its 3 s.
        val times = leaveMap(true, false, true, false)
        val shown = times[2]
        assertNotEquals(0L, shown)
        // Exits are counted per destination: only the second home exit shows the ad, and the
        // second compass exit reaches its count but comes within 3 s of that ad.
        assertEquals(listOf(0L, 0L, shown, shown), times)
        assertEquals(0 to 0, MaxUtils.countBackMapToCompass to MaxUtils.countBackMapToHome)
        MaxUtils.lastTimeShowInterInMap = shown - 3_000
        // After the same 3 s shift, two compass exits follow, and the second must show the ad
        // again.
        assertTrue(leaveMap(false, false)[1] >= shown)
    }

    @Test
    fun cameraShowsTheAdOnEveryThirdClose() {
        val counts = List(3) {
            val screen = Robolectric.buildActivity(CompassCameraActivity::class.java).setup().get()
            screen.binding.btnCloseCamera.performClick()
            assertTrue(screen.isFinishing)
            MaxUtils.countBackCameraToHome
        }
        // The counter climbs to 1, then 2, and is back at 0 after the third close, the close that
        // shows the ad.
        assertEquals(listOf(1, 2, 0), counts)
    }
}
