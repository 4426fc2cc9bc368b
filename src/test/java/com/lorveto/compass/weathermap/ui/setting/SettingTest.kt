/*
 * Exercises SettingActivity: the unit switch to Fahrenheit that Main picks up on resume and that a
 * new settings screen still shows, the add-widget button that pins a widget the first time and
 * afterwards sends an update broadcast, and the more-apps button that falls back from the store
 * app to a web page. Main is paused while settings are open so its resume reads the changed unit,
 * and the widget status is refreshed with a pause and resume after the enabled broadcast.
 */
package com.lorveto.compass.weathermap.ui.setting

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.weather.widget.WeatherWidget
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Harness.setUp()
    }

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun menuOpensSettingsWhereFahrenheitIsKeptAndMainShowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.03; longitude = 105.85 })
        val mainController = Harness.launch(MainActivity::class.java)
        val main = mainController.get()
        // The idle is longer than the one-second GPS delay, so the location has been requested
        // before the test waits for a temperature.
        Harness.idleFor(1_500)
        Harness.waitFor { main.tempResume != null }
        // The Celsius value shown on screen is the base for the expected Fahrenheit text; 27 gives
        // 27 × 1.8 + 32 = 80.6, shown as 80°F.
        val celsius = main.binding.tvTemp.text.removeSuffix("°C").toString().toInt()

        Harness.tap(main.binding.layoutMenu)
        val settingsController = Harness.next(main, SettingActivity::class.java)
        val settings = settingsController.get()
        // Pausing Main here lets the later resume act like returning from settings, which is when
        // Main redraws with the new unit.
        mainController.pause()
        assertTrue(settings.binding.unitC.isChecked)
        settings.binding.unitF.performClick()
        Harness.tap(settings.binding.back)
        assertTrue(settings.isFinishing)
        mainController.resume()
        assertEquals("${(celsius * 1.8 + 32).toInt()}°F", main.binding.tvTemp.text)

        // A new SettingActivity starts with Fahrenheit checked, so the choice was stored and not
        // only held in the first screen.
        val again = settings()
        assertTrue(again.binding.unitF.isChecked)
    }

    @Test
    fun addWidgetAsksToPinWhenNoneIsAddedAndRefreshesOtherwise() {
        // Pinning is reported as supported, so the first tap can request a pinned widget, which
        // gives exactly one widget id.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true)
        val provider = ComponentName(app, WeatherWidget::class.java)
        val settingsController = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = settingsController.get()
        val widgets = AppWidgetManager.getInstance(settings)
        assertEquals(app.getString(R.string.add), settings.binding.statusWidget.text)
        Harness.tap(settings.binding.addWidget)
        val ids = widgets.getAppWidgetIds(provider)
        assertEquals(1, ids.size)

        // The launcher tells the provider that its first widget is placed.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        Harness.idleFor(100)
        // The status label only changes after pause and resume, so it is read when the screen
        // resumes rather than on the broadcast.
        settingsController.pause().resume()
        assertEquals(app.getString(R.string.added), settings.binding.statusWidget.text)
        Harness.tap(settings.binding.addWidget)
        // The second tap must not pin another widget; its last broadcast must instead be an update
        // aimed at the provider for the existing ids.
        assertEquals(1, widgets.getAppWidgetIds(provider).size)
        val refresh = shadowOf(app).broadcastIntents.last()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, refresh.action)
        assertEquals(provider, refresh.component)
        assertArrayEquals(ids, refresh.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }

    @Test
    fun moreAppsOpensTheStoreAppOrElseTheStoreWebPage() {
        // With checkActivities on, starting an intent that nothing can handle fails, so the button
        // has to choose an intent that resolves.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Lorveto"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, activity("browser"))
        val settings = settings()
        Harness.tap(settings.binding.moreApp)
        // Only the web page resolves at first, so that is what opens.
        assertEquals(web.data, shadowOf(settings).nextStartedActivity.data)

        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Lorveto"))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, activity("store"))
        Harness.tap(settings.binding.moreApp)
        // Once the store app's intent also resolves, it is chosen instead of the web page.
        assertEquals(market.data, shadowOf(settings).nextStartedActivity.data)
    }

    /**
     * Builds a ResolveInfo naming the given package and activity, so the package manager can
     * report that an intent resolves.
     */
    private fun activity(name: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = "com.$name"; this.name = "com.$name.Main" }
    }
}
