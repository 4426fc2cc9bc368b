/*
 * Drives AlarmReceiver through its scheduled alarms and through direct createNotification calls
 * against the stub weather server, then compares the posted texts with the allowed strings.
 * liveText asks the server about the same stored place the receiver uses, so the live-weather text
 * can be matched exactly.
 */
package com.lorveto.compass.weathermap.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The daily alarms reach AlarmReceiver, which posts one of its texts. */
@RunWith(RobolectricTestRunner::class)
class AlarmNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read lists the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        Harness.setUp()
        // The stored place is used by the receiver's weather lookup, and liveText asks about the
        // same coordinates.
        SharePreferenceUtils.setLatOld(app, 48.8566)
        SharePreferenceUtils.setLongOld(app, 2.3522)
    }

    private fun text(notification: Notification) = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun texts(vararg ids: Int) = ids.map { app.getString(it) }

    /** The live text for the stored place, as the weather server answers now. */
    private fun liveText(): String {
        // A synchronous call to the stub server; a missing body fails the test at the !!.
        val now = RetrofitClientWE.apiInterface.getWeatherCurrent(48.8566, 2.3522, "k", "en").execute().body()!!
        // Kelvin minus 273 is cut: 288.7 K gives 15 °C, and 15 × 1.8 + 32 = 59 °F.
        val celsius = (now.main!!.temp!! - 273).toInt()
        val temp = if (SharePreferenceUtils.isUnitDoF(app)) "${(celsius * 1.8 + 32).toInt()}°F" else "$celsius°C"
        return temp + "\n" + now.weather!![0].description!!.upperFirstCase()
    }

    @Test
    fun eachDailyAlarmPostsOneOfItsTexts() {
        val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))
        val allowed = mapOf(
            "6AM" to texts(R.string.notification_content_2, R.string.notification_content_3, R.string.notification_content_4) + liveText(),
            "8PM" to texts(R.string.notification_content_5, R.string.notification_content_6, R.string.notification_content_7),
            "3PM" to texts(R.string.notification_content_8),
        )
        // Exactly these three actions must be scheduled, with none missing and none extra.
        assertEquals(allowed.keys, alarmManager.scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }.toSet())
        for ((action, choices) in allowed) {
            // Cleared before each alarm so single() finds only this alarm's notification.
            app.getSystemService(NotificationManager::class.java).cancelAll()
            alarmManager.fireAlarm(alarmManager.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == action })
            // Polls rather than idling once, which gives any network answer time to arrive.
            Harness.waitFor { notifications.isNotEmpty() }
            val posted = notifications.single()
            assertEquals(app.getString(R.string.app_name), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
            assertTrue("$action: ${text(posted)}", text(posted) in choices)
        }
    }

    @Test
    fun theCompassWeatherPickPostsTheLiveWeatherInTheChosenUnit() {
        for (fahrenheit in listOf(false, true)) {
            SharePreferenceUtils.setUnitDoF(app, fahrenheit)
            // The text is read both before and after the post, and the notification must match one
            // of the two.
            val before = liveText()
            AlarmReceiver().createNotification(app, listOf("Compass Weather"), "NOTI_$fahrenheit")
            // Notifications add up across both rounds, hence a count of 1 and then 2.
            Harness.waitFor { notifications.size == (if (fahrenheit) 2 else 1) }
            assertTrue(text(notifications.last()) in setOf(before, liveText()))
            assertTrue(text(notifications.last()).contains(if (fahrenheit) "°F\n" else "°C\n"))
        }
    }

    @Test
    fun withoutAWeatherAnswerAnotherTextIsPosted() {
        // Latitude 200 lies outside the range −90 to 90.
        SharePreferenceUtils.setLatOld(app, 200.0) // the server answers 400: no weather
        repeat(6) { round ->
            AlarmReceiver().createNotification(app, listOf("Compass Weather", "Check the sky"), "NOTI_$round")
            Harness.waitFor { notifications.size == round + 1 }
        }
        // All six posts must use the only other choice.
        assertEquals(List(6) { "Check the sky" }, notifications.map { text(it) })
    }

    @Test
    fun anUnknownOrMissingActionPostsNothing() {
        // One broadcast has an unknown action and the other has no action at all.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java).setAction("9AM"))
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java))
        // A second of looper time lets any receiver work finish before the count.
        Harness.idleFor(1_000)
        assertEquals(0, notifications.size)
    }
}
