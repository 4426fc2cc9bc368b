/*
 * Feeds synthetic sensor events straight to Main's listeners. setUp lays the device flat once, and
 * point builds a magnetometer vector of a given strength aimed at a given heading. Main throttles
 * heading updates on the wall clock, so tests sleep THROTTLE_MS between readings that must each be
 * shown, while the field-strength text follows every reading. Constant.isLock is cleared before
 * and after each test because it is static and freezes the display.
 */
package com.lorveto.compass.weathermap.ui.main

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import kotlin.math.cos
import kotlin.math.sin

/**
 * Accelerometer and magnetometer readings turn Main's dial and write the heading and the field
 * strength; then the rules the heading rests on.
 */
@RunWith(RobolectricTestRunner::class)
class MainCompassTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Registered in setUp before Main starts, so Main finds both sensors when it subscribes.
     */
    private val accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build()
    private val magnetometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_MAGNETIC_FIELD).build()
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        Harness.setUp()
        Constant.isLock = false
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetometer)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lying flat; any later reading of either sensor computes the heading from the last pair.
        send(accelerometer, 0f, 0f, SensorManager.GRAVITY_EARTH)
    }

    @After
    fun tearDown() {
        Constant.isLock = false
    }

    @Test
    fun readingsTurnTheDialAndShowHeadingAndFieldStrength() {
        point(270.0)
        assertEquals("270° W", degreeText())
        // The azimuth comes as -90°; the dial turns the other way.
        val turn = main.binding.imgCompass.animation as RotateAnimation
        // The animation's target angle is read by reflection; heading 270 arrives as azimuth −90,
        // so the target is +90.
        assertEquals(90f, toDegrees(turn), 0.01f)
        assertEquals("50 μT", main.binding.tvMagnet.text.toString())
        assertEquals(color(R.color.green), main.binding.tvMagnet.currentTextColor)

        // The magnitude is sqrt(0 + 100 + 100) ≈ 14.14, shown as 14 μT and coloured orange.
        field(0f, 10f, -10f)
        assertEquals("14 μT", main.binding.tvMagnet.text.toString())
        assertEquals(color(R.color.orange), main.binding.tvMagnet.currentTextColor)

        Constant.isLock = true
        passThrottle()
        // With the lock on, neither the heading nor the strength changes, even after the throttle
        // has passed.
        point(90.0, strength = 40.0)
        assertEquals("270° W", degreeText())
        assertEquals("14 μT", main.binding.tvMagnet.text.toString())
    }

    @Test
    fun sixteenSlicesAndTheWrapAtNorth() {
        val names = listOf("N", "NE", "NE", "E", "E", "SE", "SE", "S", "S", "SW", "SW", "W", "W", "NW", "NW", "N")
        names.forEachIndexed { slice, name ->
            val heading = slice * 22.5 + 11.25
            passThrottle()
            point(heading)
            // The slice index is the failure message, so a wrong entry names its slice.
            assertEquals("$slice", "${Math.round(heading)}° $name", degreeText())
        }
        // The azimuth comes in -180..180°; a hair west of north (-0.00001°) wraps onto 360°.
        for ((heading, text) in listOf(0.0 to "0° N", -180.0 to "180° S", -0.00001 to "360° N")) {
            passThrottle()
            point(heading)
            assertEquals(text, degreeText())
        }
    }

    @Test
    fun headingUpdatesAtMostEvery200ms() {
        point(90.0)
        assertEquals("90° E", degreeText())
        // Within 200 ms of the previous update, so the heading text stays as it was.
        point(180.0, strength = 40.0)
        assertEquals("90° E", degreeText())
        // The field strength is not throttled.
        assertEquals("40 μT", main.binding.tvMagnet.text.toString())
        passThrottle()
        point(180.0)
        assertEquals("180° S", degreeText())
    }

    /** Flat on a table (see setUp) with its top edge pointing at the heading (degrees east of magnetic north). */
    private fun point(heading: Double, strength: Double = 50.0) {
        val rad = Math.toRadians(heading)
        // Horizontal 0.6 and vertical 0.8 of the strength make the magnitude exactly the strength.
        // At 270° sin is −1 and cos is 0, giving x = 30, y = 0, z = −40.
        val horizontal = strength * 0.6
        field((-horizontal * sin(rad)).toFloat(), (horizontal * cos(rad)).toFloat(), (-strength * 0.8).toFloat())
    }

    private fun field(x: Float, y: Float, z: Float) = send(magnetometer, x, y, z)

    private fun send(sensor: Sensor, vararg values: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(sensor, values).build(), sensor
        )
    }

    /** The throttle reads the wall clock, which Robolectric leaves running in the app's code. */
    private fun passThrottle() = Thread.sleep(THROTTLE_MS)

    private fun degreeText() = main.binding.toolbar.findViewById<TextView>(R.id.tv_degree).text.toString()

    private fun color(id: Int) = ContextCompat.getColor(main, id)

    /**
     * mToDegrees is the animation's private target angle.
     */
    private fun toDegrees(animation: RotateAnimation): Float =
        RotateAnimation::class.java.getDeclaredField("mToDegrees").apply { isAccessible = true }.getFloat(animation)

    companion object {
        // Just over the 200 ms throttle that the test name states.
        const val THROTTLE_MS = 210L
    }
}
