/*
 * Drives Main with real touch events dispatched to the dial, and sends gravity events to the level
 * fragment's listener. press sleeps between down and up because Main measures the hold on the wall
 * clock. A held press with little movement counts as a tap, and a long horizontal move counts as a
 * swipe. The second test uses both to build a stack of level over picker, then checks what each
 * back press removes.
 */
package com.lorveto.compass.weathermap.ui.main

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.isAvailableClick
import com.lorveto.compass.weathermap.ui.centerpoint.fragment.LevelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast
import kotlin.math.cos
import kotlin.math.sin

/**
 * A swipe left on Main's dial opens the bubble level; then the order in which back closes things.
 */
@RunWith(RobolectricTestRunner::class)
class MainLevelTest {
    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravity = SensorBuilder.newBuilder().setType(Sensor.TYPE_GRAVITY).build()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Harness.setUp()
        // A top-level variable that earlier tests may have changed, so it is set true before each
        // test.
        isAvailableClick = true
        shadowOf(sensorManager).addSensor(gravity)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun swipeLeftOpensTheLevelThatFollowsGravity() {
        // A leftward move of 300 px.
        press(main.binding.imgCompass, fromX = 400f, toX = 100f)
        Harness.idleFor(100)
        val level = main.supportFragmentManager.findFragmentById(R.id.fragment) as LevelFragment
        val view = level.requireView()

        // Tipped 30° about the x axis, top edge up: gravity shares between y and z.
        val g = SensorManager.GRAVITY_EARTH
        val tilt = Math.toRadians(30.0)
        // Sent 60 times so that smoothing reaches the tilt; gravity of (0, g·sin30°, g·cos30°)
        // means 30° about x and none about y.
        repeat(60) { sendGravity(0f, (g * sin(tilt)).toFloat(), (g * cos(tilt)).toFloat()) }
        assertEquals("0°", view.findViewById<TextView>(R.id.level_x).text.toString())
        assertEquals("30°", view.findViewById<TextView>(R.id.level_y).text.toString())
        val bubble = view.findViewById<View>(R.id.level_indicator)
        // room is how far the bubble can travel from the centre; at 30° it is expected to sit half
        // of that away, upward (negative y).
        val room = (view.height - bubble.height) / 2f
        assertTrue(room > 0)
        assertEquals(0f, bubble.translationX, 0.5f)
        assertEquals(-room / 2, bubble.translationY, 0.5f)

        main.onBackPressed()
        Harness.idleFor(0)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fragment))
        // Closing the level also unregisters its gravity listener.
        assertFalse(shadowOf(sensorManager).hasListener(level))
        assertFalse(main.isFinishing)
    }

    @Test
    fun backClosesLevelThenPickerThenExitsOnASecondPress() {
        // A 50 ms hold that moves 10 px counts as a tap and opens the picker; the swipe then opens
        // the level over it.
        press(main.binding.imgCompass, fromX = 100f, toX = 110f, holdMs = 50)
        press(main.binding.imgCompass, fromX = 400f, toX = 100f)
        Harness.idleFor(500)
        assertEquals(View.VISIBLE, main.binding.layoutBottom.visibility)

        main.onBackPressed()
        Harness.idleFor(0)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fragment))
        // The first back press only removes the level; the picker stays.
        assertEquals(View.VISIBLE, main.binding.layoutBottom.visibility)

        main.onBackPressed()
        assertEquals(View.GONE, main.binding.layoutBottom.visibility)
        // Hiding the picker shows no exit toast.
        assertNull(ShadowToast.getLatestToast())

        main.onBackPressed()
        assertEquals(main.getString(R.string.click_back), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // After 1.1 s the earlier press no longer counts, so the next press only shows the toast
        // again, and the one right behind it finishes.
        Harness.idleFor(1_100)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** A finger put down on the view, held (Main times taps on the wall clock), moved and lifted. */
    private fun press(view: View, fromX: Float, toX: Float, holdMs: Long = 0) {
        // Event times come from uptime; only the wall-clock sleep lets Main see the hold.
        val down = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100f, 0))
        Thread.sleep(holdMs)
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + holdMs, MotionEvent.ACTION_UP, toX, 100f, 0))
    }

    private fun sendGravity(vararg values: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(gravity, values).build(), gravity
        )
    }
}
