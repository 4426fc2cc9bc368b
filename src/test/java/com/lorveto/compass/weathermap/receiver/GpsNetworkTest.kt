/*
 * Exercises WeatherActivity's reaction to GPS and connectivity changes. Tests set provider state
 * and fixes on each LocationManager, send the system broadcast and advance the looper, then read
 * the screen's coordinates, dialog and views. PlaceGeocoder answers every address lookup with the
 * place moveTo set, so the location text can be checked by name.
 */
package com.lorveto.compass.weathermap.receiver

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.ui.weather.WeatherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** GPS and network changes reach the screens through the receivers BaseActivity registers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class GpsNetworkTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Harness.setUp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Paris is the fix and address that every screen opened in the test starts from.
        moveTo("Paris", 48.8566, 2.3522)
    }

    /** The phone's next fix and its address; every LocationManager reads one service on a phone. */
    private fun moveTo(place: String, lat: Double, lon: Double, vararg screens: Activity) {
        // Robolectric gives each activity its own LocationManager, so the fix goes to the
        // application's manager and to that of each screen passed in.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon }
        (listOf(app) + screens).forEach {
            shadowOf(it.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        }
        PlaceGeocoder.address = Address(Locale.US).apply { subAdminArea = place; setAddressLine(0, place) }
    }

    /** The user switches the GPS provider; the system broadcasts the change; the screen acts 1 s later. */
    private fun switchGps(on: Boolean, screen: Activity) {
        // The provider is switched on both managers so the screen reads the same state that the
        // broadcast reports.
        listOf(app, screen).forEach {
            shadowOf(it.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        }
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        // idle delivers the broadcast now, and the following second covers the screen's delayed
        // reaction.
        shadowOf(Looper.getMainLooper()).idle()
        Harness.idleFor(1_000)
    }

    private fun openWeather(): WeatherActivity {
        val screen = Harness.launch(WeatherActivity::class.java).get()
        Harness.idleFor(1_000)
        // A visible list means the first weather load has finished.
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun gpsOffUsesTheSavedPlaceWithTheDialogAndGpsOnTakesAFreshFix() {
        val screen = openWeather()
        switchGps(false, screen)
        assertTrue(screen.alert!!.isShowing)
        // With GPS off, the screen falls back to the stored coordinates and still shows the stored
        // place's name.
        assertEquals(SharePreferenceUtils.getLatOld(app), screen.lat, 0.0)
        assertEquals(SharePreferenceUtils.getLongOld(app), screen.long, 0.0)
        assertEquals("Paris", screen.binding.layoutWeather.txtLocation.text.toString())

        screen.alert!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The screen is passed so its own LocationManager returns the Lyon fix.
        moveTo("Lyon", 45.764, 4.8357, screen)
        switchGps(true, screen)
        assertEquals(45.764, screen.lat, 0.0)
        assertEquals("Lyon", screen.binding.layoutWeather.txtLocation.text.toString())
        // Turning GPS on reloads the weather, and the test ends only once the list is back.
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
    }

    @Test
    fun aScreenLeftWithinTheSecondAfterGpsGoesOffShowsNoDialog() {
        val controller = Harness.launch(WeatherActivity::class.java)
        val screen = controller.get()
        Harness.idleFor(1_000)
        listOf(app, screen).forEach {
            shadowOf(it.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        }
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        // The screen is destroyed before the second runs out, so the delayed reaction comes after
        // the screen is gone.
        controller.pause().stop().destroy()
        Harness.idleFor(1_000)
        // The dialog object exists, but it must not be showing.
        assertFalse(screen.alert!!.isShowing)
    }

    @Test
    fun theGpsDialogComesBackOnlyTwoHoursAfterItWasAnswered() {
        val screen = openWeather()
        switchGps(false, screen)
        screen.alert!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val answeredAt = SharePreferenceUtils.getTimeShowCheckGPS(app)

        // 7,100,000 ms is about 118 min, just under two hours; 7,200,000 ms is exactly 120 min.
        for ((ago, shown) in listOf(7_100_000L to false, 7_200_000L to true)) {
            // GPS goes on first so that the next switch off is a real change.
            switchGps(true, screen)
            // Moves the stored answer time back instead of waiting for real time to pass.
            SharePreferenceUtils.setTimeShowCheckGPS(app, answeredAt - ago)
            switchGps(false, screen)
            assertEquals("answered ${ago / 60_000} min ago", shown, screen.alert!!.isShowing)
        }
    }

    @Test
    fun losingTheNetworkIsReportedAndTheNextLoadShowsTheOfflineView() {
        val screen = openWeather()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Makes the active network null, so the phone reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Harness.idleFor(100)
        // The connectivity receiver has cleared the flag that the screens observe.
        assertFalse(LiveUtil.isConnectNetWork.value!!)

        // Switching GPS off makes the screen load again, this time without a network.
        switchGps(false, screen)
        Harness.idleFor(300)
        assertEquals(View.VISIBLE, screen.binding.layoutNoWifi.ctlRoot.visibility)
        assertEquals(View.INVISIBLE, screen.binding.rcyWeather.visibility)
    }
}
