/*
 * Runs the app's launch path under Robolectric. It builds the launcher activity, advances the main
 * looper past the splash delay, and builds the activity the splash started from the exact intent
 * it fired. It then prints that screen's visible texts and saves a PNG of its window.
 */
package com.lorveto.compass.weathermap

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the app from its launcher activity, lets the splash timer pass, then prints the
 * screen it lands on and writes it to target/screens/. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        Harness.setUp()
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get()
        // Moves the looper clock forward by SPLASH_MS so the splash's delayed work runs; if the
        // splash started nothing, nextStartedActivity is null and the !! below throws.
        Harness.idleFor(SPLASH_MS)
        val started: Intent = org.robolectric.Shadows.shadowOf(splash).nextStartedActivity
        val screen = Robolectric.buildActivity(
            Class.forName(started.component!!.className).asSubclass(Activity::class.java), started
        ).setup().get()
        // A condition that is already true just idles the main looper once, running whatever the
        // new screen posted.
        Harness.waitFor { true }
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.simpleName}")
        Harness.texts(root).forEach { println("  $it") }
        // The window's size comes from the layout pass that setup runs; a zero width or height
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${screen.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    companion object {
        const val SPLASH_MS = 5_500L
    }
}
