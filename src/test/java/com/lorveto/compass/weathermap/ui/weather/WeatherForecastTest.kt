/*
 * Exercises the daily forecast screen against the weather API the tests are served by. Expected
 * values come from a second call to the same RetrofitClientWE interface with the Paris
 * coordinates, so the tests check the screen's conversions rather than fixed numbers. The main
 * test reaches the screen through Main, which passes its current icon code along. The others
 * launch the screen directly and drive the no-network view, failed requests, and the adapter's cap
 * of eight rows, with an empty list that makes the screen fetch again.
 */
package com.lorveto.compass.weathermap.ui.weather

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.base.utils.upperFirstCase
import com.lorveto.compass.weathermap.network.RetrofitClientWE
import com.lorveto.compass.weathermap.network.db.WeatherDailyEntity
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.weather.adapter.WeatherAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/** Main's "7 days" opens the daily forecast of the current place. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class])
class WeatherForecastTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field because the expected days are fetched with the same latitude and longitude.
     */
    private val paris = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8566; longitude = 2.3522 }

    @Before
    fun setUp() {
        Harness.setUp()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris)
        PlaceGeocoder.address = Address(Locale.US).apply { subAdminArea = "Paris"; setAddressLine(0, "Paris, France") }
    }

    @Test
    fun sevenDaysShowsTheDailyRowsAndTodaysSummary() {
        val main = Harness.launch(MainActivity::class.java).get()
        Harness.idleFor(1_000)
        Harness.waitFor { main.currentWE != null }
        main.binding.layoutWeatherMain.txt7Day.performClick()
        val screen = Harness.nextLaunched(main, WeatherActivity::class.java).get()
        // The bg_weather extra carries Main's current icon code, from which both the summary icon
        // and the background are derived.
        val icon = screen.intent.getStringExtra("bg_weather")!!
        assertEquals(main.currentWE!!.icon, icon)
        Harness.idleFor(1_000)
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
        // An eight-day request of the test's own; the checks below assume the server returns the
        // list the screen received.
        val days = RetrofitClientWE.apiInterface.getWeatherDaily(paris.latitude, paris.longitude, 8, "k", "en")
            .execute().body()!!.list!!
        val today = days[0]
        val summary = screen.binding.layoutWeather
        assertEquals("Paris", summary.txtLocation.text.toString())
        // Kelvin less 273, truncated: a minimum of 283.7 shows as 10, without the degree sign the
        // maximum gets.
        assertEquals("${(today.temp!!.min!! - 273).toInt()}", summary.txtTemp01.text.toString())
        assertEquals("${(today.temp!!.max!! - 273).toInt()}°", summary.txtTemp02.text.toString())
        // Speed in m/s times 3.6 gives km/h with one decimal: 5.0 shows as 18.0 km/h.
        assertEquals(String.format("%.1f km/h", today.speed!! * 3.6), summary.txtWind.text.toString())
        assertEquals("${today.humidity}%", summary.txtHumidity.text.toString())
        assertEquals(today.weather!![0].description!!.upperFirstCase(), summary.txtDeception.text.toString())
        assertEquals(WeatherHelper.getIconWeatherNoDT(screen, icon), shadowOf(summary.imgIcon.drawable).createdFromResId)
        // Fresco's controller is compared by image request, so one built from the res: URI of the
        // expected background stands for it.
        val background = Fresco.newDraweeControllerBuilder()
            .setUri("res:/${WeatherHelper.getBackgroundWeather(screen, icon)}").build()
        assertTrue(summary.imgBackground.controller!!.isSameImageRequest(background))

        val adapter = screen.binding.rcyWeather.adapter as WeatherAdapter
        assertEquals(8, adapter.itemCount)
        // Holders are created and bound by hand so all eight rows are checked, whatever the
        // RecyclerView has laid out.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(screen.binding.rcyWeather, 0).also { adapter.bindViewHolder(it, position) }
        }
        assertEquals(screen.getString(R.string.today), rows[0].txtDay.text.toString())
        // zip pairs each day with its row, and drop(1) skips today, whose row shows the today
        // string instead of a weekday.
        days.zip(rows).drop(1).forEach { (day, row) ->
            assertEquals(DataUtils.getDayFromDt(day.dt!!)!!.upperFirstCase(), row.txtDay.text.toString())
            assertEquals("${(day.temp!!.min!! - 273).toInt()}°", row.txtTemp01.text.toString())
            assertEquals("${(day.temp!!.max!! - 273).toInt()}°", row.txtTemp02.text.toString())
            assertEquals(day.weather!![0].description!!.upperFirstCase(), row.txtDeception.text.toString())
        }
    }

    @Test
    fun offlineShowsTheNoNetworkViewAndRetryLoadsTheDays() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Saved so the same network can be restored before retrying.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val screen = Harness.launch(WeatherActivity::class.java).get()
        Harness.idleFor(1_000) // the location, then the no-network view 300 ms later
        Harness.idleFor(300)
        assertEquals(View.VISIBLE, screen.binding.layoutNoWifi.ctlRoot.visibility)
        assertEquals(View.INVISIBLE, screen.binding.rcyWeather.visibility)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        screen.binding.layoutNoWifi.txtRetry.performClick()
        // Retry shows the progress bar at once, before any answer arrives.
        assertEquals(View.VISIBLE, screen.binding.prgLoad.visibility)
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, screen.binding.layoutNoWifi.ctlRoot.visibility)
        assertEquals(8, screen.binding.rcyWeather.adapter!!.itemCount)
    }

    @Test
    fun aFailedRequestOrAnErrorStatusShowsTheRetryView() {
        // Requests first go to Harness.noServer(), then to a gone/ path under the weather.base.url
        // property: the failure and the error status of the test's name. Both must end on the
        // retry view with the progress bar hidden.
        Harness.serveFrom(RetrofitClientWE, Harness.noServer())
        val screen = Harness.launch(WeatherActivity::class.java).get()
        Harness.idleFor(1_000)
        Harness.waitFor { screen.binding.layoutNoWifi.ctlRoot.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, screen.binding.prgLoad.visibility)

        Harness.serveFrom(RetrofitClientWE, System.getProperty("weather.base.url") + "gone/")
        screen.binding.layoutNoWifi.txtRetry.performClick()
        assertEquals(View.VISIBLE, screen.binding.prgLoad.visibility)
        Harness.waitFor { screen.binding.layoutNoWifi.ctlRoot.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, screen.binding.prgLoad.visibility)
    }

    @Test
    fun atMostEightDaysAreRowsAndAnEmptyListAsksAgain() {
        val screen = Harness.launch(WeatherActivity::class.java).get()
        Harness.idleFor(1_000)
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
        val body = RetrofitClientWE.apiInterface.getWeatherDaily(paris.latitude, paris.longitude, 10, "k", "en").execute().body()!!
        // Ten days turned into stored entities, index first and the city id from the same
        // response.
        val tenDays = ArrayList(body.list!!.mapIndexed { index, day -> WeatherDailyEntity.fromDailyAPI(index, body.city!!.id!!, day) })
        screen.showDataWE(tenDays)
        val adapter = screen.binding.rcyWeather.adapter as WeatherAdapter
        // The adapter keeps all ten but offers eight rows.
        assertEquals(8, adapter.itemCount)
        assertEquals(10, adapter.listSize())

        // An empty list hides the rows, shows the progress bar and fetches again; the new list of
        // eight replacing the ten proves the fetch reached the adapter.
        screen.showDataWE(arrayListOf())
        assertEquals(View.VISIBLE, screen.binding.prgLoad.visibility)
        assertEquals(View.INVISIBLE, screen.binding.rcyWeather.visibility)
        Harness.waitFor { screen.binding.rcyWeather.visibility == View.VISIBLE }
        assertEquals(8, adapter.listSize())
    }
}
