package com.lorveto.compass.weathermap

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorveto.compass.stubs.StubServers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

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
        StubServers.startAndPointApp()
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
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    fun idleFor(ms: Long) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /**
     * Builds the activity that the given one started last, as the system would.
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        checkNotNull(intent) { "${from.javaClass.simpleName} started nothing" }
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * The visible texts of a view tree, in drawing order.
     */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }
}
