/*
 * Drives the temperature screen through its indoor and outdoor readings. Setup grants the location
 * permission, sets a last known GPS fix in Paris and gives the geocoder a canned address, so the
 * screen can fetch the outdoor weather. The indoor reading comes from a sticky battery broadcast
 * or, when one is present, an ambient temperature sensor. assertTubesShow recomputes each tube's
 * cover height from a Celsius value and checks it together with the combined text, so each step
 * only names the degrees it expects.
 */
package com.lorveto.compass.weathermap.ui.temperature

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.Locale

/** The temperature screen shows the indoor and the outdoor temperature in °C and °F. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class TemperatureTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Harness.setUp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location("gps").apply { latitude = 48.8566; longitude = 2.3522 })
        PlaceGeocoder.address = Address(Locale.US).apply { subAdminArea = "Paris"; setAddressLine(0, "Paris, France") }
    }

    /** The battery's sticky broadcast, as the system keeps it, in tenths of a degree. */
    private fun batteryAt(tenths: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths))

    /** The cover above the reading in each 220 dp tube: °C from 50 down to -30, °F from 120 down to -20. */
    private fun assertTubesShow(celsius: Int, screen: TemperatureActivity) {
        // One percent of a 220 dp tube in pixels: at density 1 that is 2.2 px.
        val unit = screen.resources.displayMetrics.density * 220 * 0.01
        val fahrenheit = (32 + celsius * 1.8).toInt()
        // Cover is the share of the 80-degree Celsius range above the reading: 30 °C gives (50 -
        // 30) * 100 / 80 = 25, so 55 px at density 1. The Fahrenheit cover uses its 140-degree
        // range, where 86 °F gives 24.28 and 53 px.
        val cover = (unit * ((50 - celsius.toDouble()) * 100 / 80)).toInt()
        val b = screen.binding
        // The centre and right tubes carry Celsius, the left one Fahrenheit.
        assertEquals(listOf(cover, cover, (unit * ((120 - fahrenheit.toDouble()) * 100 / 140)).toInt()),
            listOf(b.tempCenter, b.tempRight, b.tempLeft).map { it.layoutParams.height })
        assertEquals("$fahrenheit°F/$celsius°C", b.txtTempCenter.text.toString())
    }

    /**
     * Scale labels drawn in black are the ones marked as current.
     */
    private fun highlighted(vararg labels: TextView) = labels.filter {
        it.currentTextColor == ContextCompat.getColor(app, R.color.black)
    }

    @Test
    fun indoorFromTheBatteryAndOutdoorFromTheServer() {
        // 315 tenths is 31.5 °C, which must show as 30 °C: cut to 31, less one, as in the sensor
        // case below.
        batteryAt(315)
        val main = Harness.launch(MainActivity::class.java).get()
        main.binding.txtTemperatureForecast.performClick()
        val controller = Harness.nextLaunched(main, TemperatureActivity::class.java)
        val screen = controller.get()
        val b = screen.binding
        assertTubesShow(30, screen)
        val celsius = b.viewTempRight
        val fahrenheit = b.viewTempLeft
        // 30 °C marks only the 30 label, and its 86 °F only the 80 label.
        assertEquals(listOf(celsius.txt30), highlighted(celsius.txt10, celsius.txt20, celsius.txt30, celsius.txt40))
        assertEquals(listOf(fahrenheit.txt80), highlighted(fahrenheit.txt60, fahrenheit.txt80, fahrenheit.txt100))

        Harness.idleFor(1_000)
        Harness.waitFor { screen.currentWE != null }
        b.imgSwitch.performClick()
        // The outdoor value is the current weather's Kelvin temperature less 273, truncated.
        assertTubesShow((screen.currentWE!!.temp!! - 273).toInt(), screen)

        Harness.idleFor(1_000)
        b.imgSwitch.performClick()
        assertTubesShow(30, screen)

        // Away and back: one battery registration at a time.
        controller.pause().resume()
        // Counts every receiver the app still holds for battery changes, so a registration kept
        // from before the pause would make two.
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED) })
    }

    @Test
    fun theAmbientSensorIsReadBeforeTheBattery() {
        batteryAt(315)
        // The sensor is added before launch so it exists when the screen starts.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.addSensor(sensor)
        val screen = Harness.launch(TemperatureActivity::class.java).get()
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(-7.9f)).build())
        // -7.9 °C is cut to -7, less one: -8 °C, and 32 - 8 * 1.8 = 17.6 gives 17 °F.
        assertTubesShow(-8, screen)

        // Outdoors the sensor's readings are kept for the way back, not shown.
        Harness.idleFor(1_000)
        Harness.waitFor { screen.currentWE != null }
        screen.binding.imgSwitch.performClick()
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(40.5f)).build())
        assertTubesShow((screen.currentWE!!.temp!! - 273).toInt(), screen)
        Harness.idleFor(1_000)
        screen.binding.imgSwitch.performClick()
        // The 40.5 °C kept from outdoors gives 40, less one 39 °C, and 32 + 39 * 1.8 = 102.2 gives
        // 102 °F.
        assertTubesShow(39, screen)
    }
}
