/*
 * Checks that MainActivity turns a location into weather, covering a granted GPS fix, denied or
 * coarse-only permission, a failing server, no network and small moves, then checks the four-view
 * panel states one by one. Most tests go through launchAt, which grants permission, plants a
 * last-known GPS fix and lets the GPS observer settle before the test blocks on the weather panel.
 * The PlaceGeocoder shadow answers every reverse lookup with the address set in setUp. Preferences
 * written by Main, such as the place, temperature and humidity, are read back through
 * SharePreferenceUtils.
 */
package com.lorveto.compass.weathermap.ui.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.Locale

/**
 * Main's weather from the location and the weather server; then the no-permission, offline and
 * "moved?" branches and the weather panel states.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class MainWeatherTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Harness.setUp()
        // The stored place name is asserted as exactly "Paris", which matches subAdminArea rather
        // than the full address line.
        PlaceGeocoder.address = Address(Locale.US).apply { subAdminArea = "Paris"; setAddressLine(0, "Paris, France") }
    }

    @Test
    fun fixBringsTheCurrentWeatherAndTheHourlyList() {
        // The unit is set before launch, so the first rendering already uses Fahrenheit.
        SharePreferenceUtils.setUnitDoF(app, true)
        val main = launchAt(48.8566, 2.3522)
        Harness.waitFor { panel(main) == View.VISIBLE }

        val now = main.currentWE!!
        // The expected text is built the same way as the screen's: Kelvin minus 273, truncated,
        // then scaled, so 300 K gives 27, then 80.6, then 80.
        val fahrenheit = ((now.temp!! - 273).toInt() * 1.8 + 32).toInt()
        assertEquals("$fahrenheit°F", main.binding.tvTemp.text.toString())
        assertEquals(now.name!!.replaceFirstChar { it.uppercase() }, main.binding.tvDescription.text.toString())
        assertEquals(WeatherHelper.getIconWeatherNoDT(main, now.icon!!), resource(main.binding.imgWeather))
        assertEquals(WeatherHelper.getBackgroundWeather(main, now.icon!!), resource(main.binding.imgBackground))
        // 48.8566 is 48 degrees plus 0.8566 × 60 = 51.396 minutes, so the text starts with 48°51'.
        assertTrue(main.binding.toolbar.getLatitude().startsWith("48°51'"))
        val hours = main.binding.layoutWeatherMain.rcyWeather
        // Nine hourly rows are expected; row 0 is labelled "now" instead of a time, and later rows
        // show the time of their own entry.
        assertEquals(9, hours.adapter!!.itemCount)
        assertEquals(main.getString(R.string.now), hourText(hours, 0))
        assertEquals(DataUtils.getTime(main, main.listHourly[1].dt!!), hourText(hours, 1))

        // Main also keeps the current values in preferences, and these checks show what it wrote.
        assertEquals(DataUtils.convertTemp(now.temp), SharePreferenceUtils.getTempNow(app))
        assertEquals("Paris", SharePreferenceUtils.getLocation(app))
        assertEquals(now.humidity.toString(), SharePreferenceUtils.getHumidity(app))
    }

    @Test
    fun withoutPermissionNewYorkWaitsForItsDialog() {
        // No permission is granted here, so Main has to ask for it.
        val main = Harness.launch(MainActivity::class.java).get()
        Harness.idleFor(GPS_SETTLE_MS)
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0])
        // Two denied results are passed because the request holds the fine permission and at least
        // one more.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Harness.texts(dialog.window!!.decorView).contains(main.getString(R.string.show_weather_with_newyork)))
        // A second of idling with the dialog still open shows that no weather is loaded until the
        // user answers it.
        Harness.idleFor(1_000)
        assertNull(main.currentWE)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Harness.waitFor { panel(main) == View.VISIBLE }
        // The fallback position gives a latitude starting 40°43'.
        assertTrue(main.binding.toolbar.getLatitude().startsWith("40°43'"))
        assertEquals("New York", SharePreferenceUtils.getLocation(app))
    }

    @Test
    fun coarseOnlyApprovalStillUsesTheFix() {
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.8566, 2.3522))
        val main = Harness.launch(MainActivity::class.java).get()
        Harness.idleFor(GPS_SETTLE_MS)
        val asked = shadowOf(main).lastRequestedPermission
        // Only the coarse permission is really granted, while the callback reports fine as denied
        // and coarse as granted; the planted GPS fix must still lead to Paris.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        Harness.waitFor { main.currentWE != null }
        assertEquals("Paris", SharePreferenceUtils.getLocation(app))
    }

    @Test
    fun anErrorStatusShowsNoDataWithRetry() {
        // RetrofitClientWE is pointed at a sub-path of the test server's base URL, and the failed
        // answer it gets there must end in the no-data view.
        Harness.serveFrom(RetrofitClientWE, System.getProperty("weather.base.url") + "gone/")
        val main = launchAt(48.8566, 2.3522)
        Harness.waitFor { main.binding.layoutWeatherNoData.ctlRoot.visibility == View.VISIBLE }
        // The spinner must be gone once the error view shows, and no current weather is kept.
        assertEquals(View.INVISIBLE, main.binding.prgLoad.visibility)
        assertNull(main.currentWE)
    }

    @Test
    fun offlineShowsNoDataAndRetryFetchesOnceOnline() {
        setNetwork(NetworkInfo.State.DISCONNECTED)
        val main = launchAt(48.8566, 2.3522)
        // While offline the no-data view is expected within NO_DATA_DELAY_MS, with no fetch made.
        Harness.idleFor(NO_DATA_DELAY_MS)
        assertEquals(View.VISIBLE, main.binding.layoutWeatherNoData.ctlRoot.visibility)
        // The banner is GONE here, which matches panel code 1 in weatherPanelStates.
        assertEquals(View.GONE, main.binding.layoutBanner.visibility)
        assertNull(main.currentWE)

        setNetwork(NetworkInfo.State.CONNECTED)
        // Retry after reconnecting has to fetch again and replace the no-data view with the
        // weather panel.
        main.binding.layoutWeatherNoData.txtRetry.performClick()
        Harness.waitFor { panel(main) == View.VISIBLE }
        assertEquals(View.INVISIBLE, main.binding.layoutWeatherNoData.ctlRoot.visibility)
    }

    @Test
    fun onlyAMoveInTheFirstFourDecimalsFetchesAgain() {
        val main = launchAt(48.8566, 2.3522)
        Harness.waitFor { panel(main) == View.VISIBLE }

        val first = main.currentWE
        // Both coordinates move by less than 0.0001, so the displayed latitude changes to
        // 48°51'23.8… but no refetch may happen.
        moveTo(main, 48.85663, 2.35217)
        // The real-time sleep gives any fetch started in the background time to run before the
        // looper is idled and the checks are made.
        Thread.sleep(300)
        Harness.idleFor(100)
        assertTrue(main.binding.toolbar.getLatitude().startsWith("48°51'23.8"))
        // A refetch would show the spinner until its answer, then a new current row.
        assertEquals(View.VISIBLE, panel(main))
        assertTrue(main.currentWE === first)

        // A latitude change of exactly 0.0001 has to produce a new current-weather object.
        moveTo(main, 48.8567, 2.3522)
        Harness.waitFor { main.currentWE !== first }
    }

    @Test
    fun weatherPanelStates() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // code to (weather list, no-data view, spinner, banner)
        val states = mapOf(
            0 to listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE),
            1 to listOf(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE),
            2 to listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE),
            3 to listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE),
        )
        // Codes are revisited in a mixed order so each check also shows that no view is left over
        // from the previous state; for example, code 1 hides the banner and code 0 brings it back.
        for (code in listOf(1, 0, 1, 2, 1, 3)) {
            main.viewShowWE(code)
            val shown = with(main.binding) {
                listOf(panel(main), layoutWeatherNoData.ctlRoot.visibility, prgLoad.visibility, layoutBanner.visibility)
            }
            assertEquals("code $code", states[code], shown)
        }
    }

    /** Main with location permission and a GPS fix, once its GPS observer has asked for the fix. */
    private fun launchAt(latitude: Double, longitude: Double): MainActivity {
        // Both permissions are granted so Main takes the fine-location path without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude))
        val main = Harness.launch(MainActivity::class.java).get()
        // The idle covers the one-second delay after a GPS change, so the fix has been requested
        // when this returns.
        Harness.idleFor(GPS_SETTLE_MS)
        return main
    }

    /** A new fix, then the providers-changed broadcast that makes Main ask for it. */
    private fun moveTo(main: MainActivity, latitude: Double, longitude: Double) {
        val locationManager = main.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(latitude, longitude))
        // The providers-changed broadcast is what makes Main read the newly planted last-known
        // fix.
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        Harness.idleFor(GPS_SETTLE_MS)
    }

    private fun fix(latitude: Double, longitude: Double) =
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude }

    private fun setNetwork(state: NetworkInfo.State) {
        // The detailed state has to match the coarse state, or Main could see a network that is
        // both connected and not.
        val detailed = if (state == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    private fun panel(main: MainActivity) = main.binding.layoutWeatherMain.ctlRoot.visibility

    private fun resource(view: ImageView) = shadowOf(view.drawable).createdFromResId

    private fun hourText(list: RecyclerView, position: Int): String {
        // Without measure and layout the RecyclerView binds no view holders and the lookup returns
        // null; a 2000-pixel width leaves room for at least the first two rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 300)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.txtHour).text.toString()
    }

    companion object {
        /** BaseActivity waits a second after a GPS change before it asks for the location. */
        const val GPS_SETTLE_MS = 1_100L
        /**
         * How long the offline test idles before it expects the no-data view.
         */
        const val NO_DATA_DELAY_MS = 400L
    }
}
