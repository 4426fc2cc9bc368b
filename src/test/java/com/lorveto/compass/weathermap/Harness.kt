/*
 * Test support that plays the device's part around Robolectric. setUp resets the app's static
 * state, starts the stub servers and makes Retrofit post its callbacks to the main looper, which
 * tests then drive with waitFor and idleFor. A server swap queues its undo on restores, and
 * freshProcess, run first in every setUp, replays and clears that queue. Started activities are
 * built from the intents their screens fired, and launch copies the application's location state
 * into each new activity.
 */
package com.lorveto.compass.weathermap

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.lorveto.compass.stubs.StubServers
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.base.utils.isAvailableClick
import com.lorveto.compass.weathermap.receiver.LiveUtil
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetAddress
import java.net.ServerSocket

/**
 * Plays the phone's part for the tests and the start: the stub servers on loopback, Retrofit
 * callbacks on the main looper, and the next activity each screen starts.
 */
object Harness {

    /**
     * Starts the stub servers once and points the app at them; Retrofit decides where its callbacks
     * go when its Platform class loads, and on a device (a Dalvik VM) that is the main looper.
     */
    fun setUp() {
        // This runs first so any server swap left by an earlier test is undone before the servers
        // start again.
        freshProcess()
        // A phone creates the manifest's providers at process start, and Robolectric does not;
        // Picasso's hands Picasso its context (else `Picasso.get()` throws).
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        StubServers.startAndPointApp()
        // Makes OkHttp choose its platform now, while the VM name is still the real one, so the
        // Dalvik name set below reaches only Retrofit's Platform class.
        okhttp3.internal.platform.Platform.get()
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, Harness::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }

    /**
     * Runs the main looper until the condition holds, letting network answers come in meanwhile.
     */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idle runs the tasks already due without moving the looper clock, so waiting never
            // makes delayed app work fire early.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The deadline is measured in wall-clock time; missing it throws IllegalStateException
            // with this message.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // The sleep gives stub server responses time to arrive on other threads before the
            // next idle.
            Thread.sleep(20)
        }
    }

    /** Servers put back by [freshProcess]. */
    private val restores = mutableListOf<() -> Unit>()

    /**
     * Has one of the app's clients ([com.lorveto.compass.weathermap.network.RetrofitClientWE] or
     * RetrofitClientCompass) reach its server at another base URL until the next test: a path
     * the stub server does not serve answers with an error status.
     */
    fun serveFrom(client: Any, url: String) {
        // apiInterface is a `by lazy` property on an object, so its delegate sits in a static
        // field (hence get(null)), and the lazy holds its value in _value.
        val lazy = client.javaClass.getDeclaredField("apiInterface\$delegate").apply { isAccessible = true }.get(null)
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        // The getter runs the initializer if it has not run yet and returns the current API, which
        // the restore puts back later.
        val api = client.javaClass.getMethod("getApiInterface").invoke(client)
        // The app's API is a Retrofit proxy, so its first interface is the service interface to
        // create again against the new base URL.
        value.set(lazy, Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(api.javaClass.interfaces[0]))
        restores.add { value.set(lazy, api) }
    }

    /** A loopback address where no server listens: a request to it fails. */
    fun noServer(): String = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { "http://${it.inetAddress.hostAddress}:${it.localPort}/" }

    fun idleFor(ms: Long) {
        // Advances the main looper's clock by ms, running every task that comes due within that
        // window.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * Builds the activity that the given one started last, as the system would.
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent it returns, so each call sees the next start.
        val intent = shadowOf(from).nextStartedActivity
        checkNotNull(intent) { "${from.javaClass.simpleName} started nothing" }
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * A tap on the real view, then the 400 ms in which the app takes no other tap.
     */
    fun tap(view: View) {
        // performClick returns false when the view has no click listener; 600 ms clears the 400 ms
        // lock with room to spare.
        check(view.performClick()) { "nothing took the tap" }
        idleFor(600)
    }

    /**
     * The visible texts of a view tree, in drawing order.
     */
    fun texts(view: View): List<String> {
        // A hidden view returns nothing for its whole subtree, so texts under a GONE or INVISIBLE
        // parent are skipped.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    /**
     * Builds and sets up an activity whose LocationManager reads the application's fixes and
     * provider states: on a phone every LocationManager reads the one system service, while
     * Robolectric gives each activity context its own, empty one.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent)
        // Copying happens before setup so onCreate and onResume already see the application's
        // fixes; a provider with no fix copies null.
        val app = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        val own = controller.get().getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(own).setProviderEnabled(provider, app.isProviderEnabled(provider))
            shadowOf(own).setLastKnownLocation(provider, app.getLastKnownLocation(provider))
        }
        return controller.setup()
    }

    /**
     * [next] for a screen that reads the location: builds it through [launch].
     */
    fun <T : Activity> nextLaunched(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        checkNotNull(intent) { "${from.javaClass.simpleName} started nothing" }
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return launch(type, intent)
    }

    /**
     * A phone starts the app in a new process; Robolectric keeps the app's objects from test to
     * test. This puts back what the flows start from: new LiveUtil flags (screens of earlier tests
     * stay subscribed to the old ones) and the in-memory flags at their start values.
     */
    fun freshProcess() {
        restores.asReversed().forEach { it() }
        restores.clear()
        // These are new objects rather than new values, so observers left from earlier tests are
        // not notified.
        LiveUtil.isConnectGPS = MutableLiveData(true)
        LiveUtil.isConnectNetWork = MutableLiveData(true)
        Constant.isShowCheckGPS = false
        Constant.showDialogNewYork = true
        Constant.isFirstOpen = true
        Constant.isShowRateApp = true
        isAvailableClick = true
    }
}

/**
 * Robolectric's ShadowGeocoder keeps its answers per Geocoder, and the app makes a new Geocoder
 * for each lookup: this one answers every lookup with [address] (null: no address found).
 * Use with `@Config(shadows = [PlaceGeocoder::class])`.
 */
@Implements(Geocoder::class)
class PlaceGeocoder {
    /**
     * Ignores the coordinates and maxResults: it returns a one-element list when address is set
     * and an empty list when it is null.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOfNotNull(address)

    companion object {
        // Shared by every Geocoder and kept between tests; freshProcess does not reset it.
        var address: Address? = null
    }
}
