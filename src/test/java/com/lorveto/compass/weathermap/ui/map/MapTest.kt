/*
 * Drives MapActivity from Main and on its own, checking the camera and marker on the planted fix,
 * the three map types chosen from a dialog, the my-location panel, the compass heading from fake
 * sensor events and the temperature passed in from Main. setUp resets the static back-press
 * counter and plants a last-known fix and a geocoded address, so each test starts from the same
 * position. The map helper captures the GoogleMap synchronously, and the second test shows the New
 * York fallback when permission is missing.
 */
package com.lorveto.compass.weathermap.ui.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.lorveto.compass.ads_util.MaxUtils
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.main.MainActivity
import java.util.Locale
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class MapTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Harness.setUp()
        // countBackMapToHome is static, so it is reset here; otherwise the later check that it
        // equals 1 would depend on earlier tests.
        MaxUtils.countBackMapToHome = 0
        PlaceGeocoder.address = Address(Locale.US).apply { setAddressLine(0, "Rue de Rivoli, Paris") }
        // Unlike Main's tests, the provider is not enabled here; the last-known fix alone is what
        // the map is expected to use.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8566; longitude = 2.3522 })
    }

    private fun map(activity: MapActivity): GoogleMap {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_map)!!
        var map: GoogleMap? = null
        (fragment.childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment)
            .getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) { map = googleMap }
            })
        // This depends on onMapReady running inside getMapAsync; if the callback came later, map
        // would still be null and the !! would throw.
        return map!!
    }

    private fun text(activity: MapActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun visibility(activity: MapActivity, id: Int) = activity.findViewById<View>(id).visibility

    /**
     * Opens the map-type dialog, picks one option, and checks that picking it dismisses the
     * dialog.
     */
    private fun chooseType(activity: MapActivity, button: Int) {
        activity.findViewById<View>(R.id.button_type_map).performClick()
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<View>(button).performClick()
        assertTrue(!menu.isShowing)
    }

    @Test
    fun mapShowsTheLocationItsTypesTheTemperatureAndTheHeading() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val sensors = app.getSystemService(SensorManager::class.java)
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.toolbar.findViewById<View>(R.id.button_left).performClick()
        // The map is reached through Main's left toolbar button, so it opens in the same way as it
        // does for a user.
        val activity = Harness.nextLaunched(main, MapActivity::class.java).get()
        Harness.idleFor(100)

        val paris = LatLng(48.8566, 2.3522)
        val map = map(activity)
        // With permission, both the camera and the single marker sit on the planted fix.
        assertEquals(paris, map.cameraTarget)
        assertEquals(listOf(paris), map.markers.map { it.position })
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)
        // Android 14 refuses an unflagged receiver for an action apps send too (Robolectric lets it be).
        val providers = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(Intent.ACTION_PROVIDER_CHANGED) }
        assertEquals(Context.RECEIVER_EXPORTED, providers.flags and Context.RECEIVER_EXPORTED)
        // Main had no weather yet: no temperature, no weather panel.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.layout_weather))

        // The my-location panel: closed, then opened and closed again by the location button.
        activity.findViewById<View>(R.id.btn_back_to_map).performClick()
        // The back-to-map button closes the bottom panel, and the location button then toggles it
        // open and shut.
        assertEquals(View.GONE, visibility(activity, R.id.layout_bottom))
        activity.findViewById<View>(R.id.button_location).performClick()
        Harness.idleFor(100)
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_bottom))
        assertEquals("Rue de Rivoli, Paris", text(activity, R.id.tv_name_address))
        // The DMS text follows from 0.8566 × 60 = 51.396, so 51' and 0.396 × 60 = 23.76"; in the
        // same way 0.3522 gives 21' and 7.92".
        assertEquals("48°51'23.76\"N" to "2°21'7.92\"E", text(activity, R.id.tv_latitude) to text(activity, R.id.tv_longitude))
        activity.findViewById<View>(R.id.button_location).performClick()
        assertEquals(View.GONE, visibility(activity, R.id.layout_bottom))

        chooseType(activity, R.id.btn_type_satellite)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        chooseType(activity, R.id.btn_type_default)
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType)
        chooseType(activity, R.id.btn_type_terrain)
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.mapType)

        // Heading east.
        for ((type, values) in listOf(Sensor.TYPE_ACCELEROMETER to floatArrayOf(0f, 0f, 9.8f), Sensor.TYPE_MAGNETIC_FIELD to floatArrayOf(-30f, 0f, -40f))) {
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(1).build())
        }
        // The direction label ends with a space after the direction word.
        assertEquals(activity.getString(R.string.east) + " ", text(activity, R.id.tv_direction))

        activity.onBackPressed()
        // Back from the map counts one back-to-home and finishes the activity.
        assertEquals(1, MaxUtils.countBackMapToHome)
        assertTrue(activity.isFinishing)

        // With Main's weather, its temperature shows.
        val withWeather = Harness.launch(MapActivity::class.java, Intent(app, MapActivity::class.java)
            .putExtra("data_temp_current", 300.0).putExtra("from_home_to_map", true)).get()
        assertEquals(View.VISIBLE, visibility(withWeather, R.id.layout_weather))
        assertEquals("27°C", text(withWeather, R.id.tv_temp))
    }

    @Test
    fun withoutLocationPermissionTheMapFallsBackToNewYork() {
        val activity = Harness.launch(MapActivity::class.java).get()
        Harness.idleFor(100)
        // Without permission the camera moves to the fixed New York point, and the bottom panel
        // opens by itself with that name.
        assertEquals(LatLng(40.730610, -73.935242), map(activity).cameraTarget)
        assertEquals(View.VISIBLE, visibility(activity, R.id.layout_bottom))
        assertEquals("New York", text(activity, R.id.tv_name_address))
        // 0.730610 × 60 = 43.8366 minutes, and 0.8366 × 60 = 50.196 seconds.
        assertEquals("40°43'50.196\"N", text(activity, R.id.tv_latitude))
    }
}
