/*
 * Checks a cold start from the launcher on a first run. The first test asserts what the
 * application set up before any screen exists: a notification channel and three daily alarms. It
 * then starts whatever activity the launcher intent names, expects the splash, and follows it to
 * the intro. The second test recreates the splash during its wait and drains every started intent,
 * to prove the intro is opened once and not once per instance.
 */
package com.lorveto.compass.weathermap.ui.splash

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.MyApplication
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.LocationUtils
import com.lorveto.compass.weathermap.ui.tutorial.intro.IntroActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun setUp() = Harness.setUp()

    @Test
    fun launcherSetsUpAppAndSplashOpensIntroAfterFiveSecondsOnFirstRun() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("notify_love_message"))
        val now = System.currentTimeMillis()
        // Alarms are keyed by the action of the intent inside each alarm's PendingIntent, so the
        // set check below names exactly the three expected actions.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .associateBy { shadowOf(it.operation).savedIntent.action }
        assertEquals(setOf("6AM", "3PM", "8PM"), alarms.keys)
        for ((action, hour) in listOf("6AM" to 6, "3PM" to 15, "8PM" to 20)) {
            val alarm = alarms.getValue(action)
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
            assertEquals(action, hour, at[Calendar.HOUR_OF_DAY])
            assertEquals(action, 0, at[Calendar.MINUTE])
            // The trigger must be the next occurrence of the hour, with one second of slack
            // behind: at 16:30 the 6AM alarm belongs to tomorrow's 06:00, while today's 20:00
            // serves the 8PM one.
            assertTrue(action, alarm.triggerAtMs in now - 1_000..now + AlarmManager.INTERVAL_DAY)
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        assertTrue(splash is SplashActivity)
        assertEquals(app.getString(R.string.north_east), Constant.NORTHEAST)
        assertEquals(app.getString(R.string.west), LocationUtils.DIRECTION_W)

        // Back during the wait is expected to leave the splash running.
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        Harness.idleFor(4_800)
        // Peeking leaves the queued intent in place for the Harness.next check after the last
        // idle, once 4,800 plus 700 have passed.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        Harness.idleFor(700)
        Harness.next(splash, IntroActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSplashRecreatedBeforeItsTimeOpensTheNextScreenOnce() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Harness.idleFor(2_000)
        splash.recreate()
        Harness.idleFor(6_000)
        // nextStartedActivity removes each intent it returns, so the sequence ends at the first
        // null and holds every start made by either instance.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(IntroActivity::class.java.name), started)
    }
}
