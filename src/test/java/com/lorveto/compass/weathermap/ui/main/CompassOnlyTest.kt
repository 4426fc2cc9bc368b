/*
 * Runs the compass-only screen reached from Main's toolbar. It is set up with shadowed
 * accelerometer, magnetometer and gravity sensors, a granted fine-location permission, a last
 * known GPS fix and a shadowed geocoder that returns one address line. feed pushes a single event
 * to every listener of the chosen sensor type, so the screen reacts as it would to a real reading.
 * The test then checks the heading and field strength, the level indicator, the formatted
 * coordinates and address, the map button's intent and the skin picker.
 */
package com.lorveto.compass.weathermap.ui.main

import android.Manifest
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.ui.map.MapActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class CompassOnlyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var sensors: SensorManager

    @Before
    fun setUp() {
        Harness.setUp()
        sensors = app.getSystemService(SensorManager::class.java)
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY)) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type))
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix 48.8566, 2.3522 is what the screen formats into degrees, minutes and seconds
        // below.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8566; longitude = 2.3522 })
        // Every geocoder lookup answers with this single address line.
        PlaceGeocoder.address = Address(Locale.US).apply { setAddressLine(0, "Rue de Rivoli, Paris") }
    }

    private fun feed(type: Int, vararg values: Float) {
        // Every event carries timestamp 1; only the values matter to the checks.
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(1).build())
    }

    @Test
    fun compassOnlyTurnsTheDialShowsTheLevelAndTheLocation() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.toolbar.findViewById<View>(R.id.button_right).performClick()
        val screen = Harness.nextLaunched(main, CompassOnlyActivity::class.java).get()
        val b = screen.binding

        // Flat, with the field's horizontal part pointing west of the device's top: heading east.
        feed(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.8f)
        // The magnitude is sqrt(30² + 40²) = 50, giving the 50 μT text, which shows in green.
        feed(Sensor.TYPE_MAGNETIC_FIELD, -30f, 0f, -40f)
        assertEquals("90° E", b.tvDegree.text.toString())
        assertTrue(b.imgCompass.animation is RotateAnimation)
        assertEquals("50 μT", b.tvMagnet.text.toString())
        assertEquals(ContextCompat.getColor(screen, R.color.green), b.tvMagnet.currentTextColor)

        // Level: the indicator stays centred and turns green; tilted right it moves right, white.
        feed(Sensor.TYPE_GRAVITY, 0f, 0f, 9.8f)
        // A reading straight down leaves the indicator centred, tinted #42FF00.
        assertEquals(Color.parseColor("#42FF00"), b.imgIndicator.imageTintList!!.defaultColor)
        // Repeated so that the indicator settles on the tilted reading; 2 on x against 9.6 on z is
        // a small tilt to the right, so the indicator moves right by less than half the box.
        repeat(100) { feed(Sensor.TYPE_GRAVITY, 2f, 0f, 9.6f) }
        assertTrue(b.imgIndicator.translationX > 0 && b.imgIndicator.translationX < b.boundingBox.width / 2)
        assertEquals(Color.WHITE, b.imgIndicator.imageTintList!!.defaultColor)

        // Lets the location and the geocoder's answer be posted to the views.
        Harness.idleFor(100)
        // 0.8566° is 51.396′, that is 51′ and 0.396 × 60 = 23.76″; in the same way 0.3522° gives
        // 21′ and 7.92″.
        assertEquals("48°51'23.76\"N", b.tvLatitude.text.toString())
        assertEquals("2°21'7.92\"E", b.tvLongitude.text.toString())
        assertEquals("Rue de Rivoli, Paris", b.txtNameAddress.text.toString())

        b.buttonMap.performClick()
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(MapActivity::class.java.name, map.component!!.className)
        // Read with a default of true, so a missing extra would fail the check just as a true one
        // would.
        assertFalse(map.getBooleanExtra("from_home_to_map", true))

        // The skin picker: an online skin is chosen, kept and shown.
        b.txtCustom.performClick()
        // The online list loads in the background; after a pick, the source is stored, the chooser
        // closes, and the dial gets a new drawable once the image arrives.
        Harness.waitFor { b.loading.visibility != View.VISIBLE }
        val list = b.llChooseCompass.rcyCompass
        Harness.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        val before = b.imgCompass.drawable
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DataUtils.listCompassAPI[0].source, SharePreferenceUtils.getCompassOnline(screen))
        assertEquals(View.GONE, b.llChooseCompass.layoutRoot.visibility)
        Harness.waitFor { b.imgCompass.drawable !== before }
    }
}
