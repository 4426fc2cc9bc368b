/*
 * Checks the home-screen widget against weather the app stores. The first test lets Main fetch and
 * store the current weather, places two widgets, then reads the first one's views, taps it and
 * sends the disabled broadcast. The second test stores a fixed reading through
 * SharePreferenceUtils and expects every placed widget to show it. ProviderWidgetManager is
 * installed for both, so an update addressed to the whole provider reaches each widget id.
 */
package com.lorveto.compass.weathermap.ui.weather.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.PlaceGeocoder
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.WeatherHelper
import com.lorveto.compass.weathermap.network.db.WeatherHourlyEntity
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.splash.SplashActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.util.Locale

/** The home-screen widget shows the weather the app stored; a tap opens the app. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlaceGeocoder::class, ProviderWidgetManager::class])
class WeatherWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shadow of the current AppWidgetManager instance.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun setUp() {
        Harness.setUp()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The resource id the background drawable was loaded from.
     */
    private fun background(view: View) = shadowOf(view.findViewById<ImageView>(R.id.img_bg_we).drawable).createdFromResId

    @Test
    fun placedWidgetShowsTheStoredWeatherAndOpensTheApp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location("gps").apply { latitude = 48.8566; longitude = 2.3522 })
        PlaceGeocoder.address = Address(Locale.US).apply { subAdminArea = "Paris"; setAddressLine(0, "Paris, France") }
        val main = Harness.launch(MainActivity::class.java).get()
        Harness.idleFor(1_000)
        Harness.waitFor { main.currentWE != null }
        val weather = main.currentWE!!

        // Two placed: the first one's tap must outlive the second one's update.
        val id = widgets.createWidgets(WeatherWidget::class.java, R.layout.weather_widget, 2)[0]
        // Placing a widget sets the stored flag that the disabled broadcast later clears.
        assertTrue(SharePreferenceUtils.getCreateWidgetHome(app))
        val view = widgets.getViewFor(id)
        assertEquals("Paris", text(view, R.id.tv_location_we))
        assertEquals(DataUtils.getDayOfWeek(app), text(view, R.id.tv_day_we))
        // Kelvin less 273, truncated; in this path the temperature has no degree sign, and H and L
        // are followed by one space.
        assertEquals("${(weather.temp!! - 273).toInt()}", text(view, R.id.tv_temp_we))
        assertEquals("H ${(weather.temp_max!! - 273).toInt()} °", text(view, R.id.tv_max_temp_we))
        assertEquals("L ${(weather.temp_min!! - 273).toInt()} °", text(view, R.id.tv_min_temp_we))
        assertEquals(String.format("%.1f km/h", weather.win_speed!! * 3.6), text(view, R.id.tv_wind_speed_we))
        assertEquals("${weather.humidity} %", text(view, R.id.tv_humidity_we))
        // Only the shape of the time is checked, two digits each for hours and minutes, since the
        // clock moves.
        assertTrue(text(view, R.id.tv_time_update_we).matches(Regex("Last update: \\d\\d:\\d\\d")))
        assertEquals(WeatherHelper.getBackgroundWidget(app, weather.icon!!), background(view))

        view.findViewById<View>(R.id.viewAlll).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        // Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The system's word when the last one is removed.
        widgets.getAppWidgetProviderFor(id).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertFalse(SharePreferenceUtils.getCreateWidgetHome(app))
    }

    @Test
    fun newStoredWeatherRefreshesEveryPlacedWidgetWhichStillOpensTheApp() {
        val ids = widgets.createWidgets(WeatherWidget::class.java, R.layout.weather_widget, 2)
        widgets.setAlwaysRecreateViewsDuringUpdate(true) // as a home screen that rebuilds from the last views
        // Worked values: 290.6 - 273 = 17.6 gives 17, 295.9 gives 22, 285.0 gives 12, and 5.0 *
        // 3.6 = 18.0 km/h.
        val rain = WeatherHourlyEntity(0, temp = 290.6, icon = "10d", temp_min = 285.0, temp_max = 295.9, humidity = 70, win_speed = 5.0)
        // The test requests no update: storing the reading must reach every placed widget by
        // itself.
        SharePreferenceUtils.setDatWidget(app, "Lyon", rain)
        for (id in ids) {
            val view = widgets.getViewFor(id)
            assertEquals("Lyon", text(view, R.id.tv_location_we))
            assertEquals("17°", text(view, R.id.tv_temp_we))
            // This path formats differently from the first test: a degree sign follows the
            // temperature and two spaces follow H and L.
            assertEquals("H  22 °", text(view, R.id.tv_max_temp_we))
            assertEquals("L  12 °", text(view, R.id.tv_min_temp_we))
            assertEquals("18.0 km/h", text(view, R.id.tv_wind_speed_we))
            assertEquals("70 %", text(view, R.id.tv_humidity_we))
            assertEquals(R.drawable.bg_widget_day_co_mua, background(view))
            view.findViewById<View>(R.id.viewAlll).performClick()
            val opened = shadowOf(app).nextStartedActivity
            // The ?. chain turns a missing start into a mismatch against null rather than an
            // exception.
            assertEquals(SplashActivity::class.java.name, opened?.component?.className)
        }
    }
}

/**
 * On a phone updateAppWidget(provider, views) reaches every placed widget of the provider;
 * Robolectric's AppWidgetManager has no service behind it and drops the call.
 */
@Implements(AppWidgetManager::class)
class ProviderWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        // Hands the RemoteViews to the id-based overload for every id placed under the provider;
        // with none placed, nothing is updated.
        updateAppWidget(getAppWidgetIds(provider), views)
    }
}
