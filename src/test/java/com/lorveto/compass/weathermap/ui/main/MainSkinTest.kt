/*
 * Checks the compass skin picker on Main against a test server, whose base URL comes from the
 * compass.base.url system property, with Picasso loading the images. DataUtils.listCompassAPI is
 * static and is cleared in setUp, so each test starts with no online list. launchAndLoadSkins
 * waits for Main's own request to fill that list. Rows are made real by laying the list out by
 * hand, and the adapter's private dataList is read by reflection to compare items. A chosen skin
 * is saved through SharePreferenceUtils, so a second launch in the same test shows whether it was
 * kept.
 */
package com.lorveto.compass.weathermap.ui.main

import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseAdapterRecyclerView
import com.lorveto.compass.weathermap.base.utils.DataUtils
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.isAvailableClick
import com.lorveto.compass.weathermap.network.RetrofitClientCompass
import com.lorveto.compass.weathermap.network.model.compass.CompassAPI
import com.squareup.picasso.Picasso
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

/**
 * A tap on Main's dial opens the skin picker; the chosen skin shows and outlives a restart.
 */
@RunWith(RobolectricTestRunner::class)
class MainSkinTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * File names the server lists, in order; the checks compare only the part after the last
     * slash.
     */
    private val onlineSkins = listOf("compass_blue.png", "compass_green.png", "compass_purple.png")

    @Before
    fun setUp() {
        Harness.setUp()
        isAvailableClick = true
        DataUtils.listCompassAPI.clear()
    }

    @Test
    fun tapOpensThePickerAndTheChosenOnlineSkinIsKept() {
        val main = launchAndLoadSkins()
        tap(main.binding.imgCompass)
        Harness.idleFor(0)
        assertEquals(View.VISIBLE, main.binding.layoutBottom.visibility)
        // Once loaded, the online skins are listed in the server's order.
        assertEquals(onlineSkins, items(main.binding.rcvCompass).map { (it as CompassAPI).source.substringAfterLast('/') })

        // Row 1 is the green skin: its full URL is saved, and the dial shows a 160 px Picasso
        // image.
        row(main.binding.rcvCompass, 1).performClick()
        assertEquals(View.GONE, main.binding.layoutBottom.visibility)
        waitForPicasso { loadedOnline(main.binding.imgCompass) }
        assertTrue(SharePreferenceUtils.getCompassOnline(app)!!.endsWith("compass_green.png"))

        // A fresh Main loads the saved online skin again.
        val again = launch()
        waitForPicasso { loadedOnline(again.binding.imgCompass) }
    }

    @Test
    fun chosenBundledSkinIsShownAndKept() {
        val main = launchAndLoadSkins()
        // Each launch starts with no online list (the splash clears it): the picker shows the
        // bundled skins until the server answers.
        DataUtils.listCompassAPI.clear()
        tap(main.binding.imgCompass)
        assertEquals(DataUtils.listCompassLocal, items(main.binding.rcvCompass))
        // With the list empty, the picker shows the bundled list and keeps the spinner visible
        // while the request runs.
        assertEquals(View.VISIBLE, main.binding.loadingCompass.visibility)
        row(main.binding.rcvCompass, 2).performClick()
        assertEquals(R.drawable.compass_02, resource(main.binding.imgCompass))

        // The bundled choice is still shown after a new launch.
        assertEquals(R.drawable.compass_02, resource(launch().binding.imgCompass))
    }

    @Test
    fun failingOnlineSkinFallsBackToTheSavedBundledOne() {
        SharePreferenceUtils.setCompassLocal(app, 2)
        // An online URL the server cannot serve leaves the dial on the bundled skin saved at index
        // 2.
        SharePreferenceUtils.setCompassOnline(app, System.getProperty("compass.base.url") + "images/missing.png")
        val main = launch()
        // Waits for any drawable, which here is the fallback.
        waitForPicasso { main.binding.imgCompass.drawable != null }
        assertEquals(R.drawable.compass_02, resource(main.binding.imgCompass))
    }

    @Test
    fun bottomSheetListsTheSameSkinsAndReportsTheChoice() {
        val main = launchAndLoadSkins()
        DataUtils.listCompassAPI.clear()
        val sheet = ChooseCompassBottomSheet()
        var chosen: Pair<Int, Any>? = null
        var closes = 0
        // The callbacks record the picked position and item, and count closes.
        sheet.onClickItem = { position, item -> chosen = position to item }
        sheet.onClickClose = { closes++ }
        sheet.showNow(main.supportFragmentManager, null)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rcv_compass)
        assertEquals(DataUtils.listCompassLocal, items(list))
        // The list starts with the bundled skins and switches to the three online ones when they
        // arrive, hiding the spinner.
        Harness.waitFor { items(list).any { it is CompassAPI } }
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.loading_compass).visibility)
        assertEquals(onlineSkins.size, items(list).size)

        row(list, 0).performClick()
        Harness.idleFor(0)
        assertEquals(0, chosen!!.first)
        assertTrue((chosen!!.second as CompassAPI).source.endsWith(onlineSkins[0]))
        assertNull(sheet.dialog)
        // Picking dismisses the sheet and also fires onClickClose, once.
        assertEquals(1 to false, closes to sheet.isAdded)

        val again = ChooseCompassBottomSheet().apply { onClickClose = { closes++ } }
        again.showNow(main.supportFragmentManager, null)
        Harness.tap(again.requireView().findViewById(R.id.btnClose))
        // The close button dismisses the second sheet and counts as the second close.
        assertEquals(2 to false, closes to again.isAdded)
    }

    @Test
    fun anErrorStatusForTheOnlineSkinsLeavesTheBundledOnes() {
        val main = launch()
        Harness.waitFor { main.binding.loadingCompass.visibility != View.VISIBLE }
        DataUtils.listCompassAPI.clear()
        // Points the skin client at a path the server does not serve, so the request comes back
        // with an error status.
        Harness.serveFrom(RetrofitClientCompass, System.getProperty("compass.base.url") + "gone/")
        tap(main.binding.imgCompass)
        Harness.waitFor { main.binding.loadingCompass.visibility != View.VISIBLE }
        // After the error, the bundled list is still the one shown.
        assertEquals(DataUtils.listCompassLocal, items(main.binding.rcvCompass))
    }

    @Test
    fun aRowRecycledForABundledSkinKeepsItWhenTheOnlineImageArrives() {
        val main = launchAndLoadSkins()
        val online = DataUtils.listCompassAPI[2]
        // Drops the image from Picasso's cache, so the load below has to go to the server and
        // stays pending for a while.
        Picasso.get().invalidate(online.source)
        val adapter = ChooseCompassAdapter()
        adapter.setDataList(listOf(online, DataUtils.listCompassLocal[1]))
        val row = adapter.createViewHolder(main.binding.rcvCompass, 0)
        adapter.bindViewHolder(row, 0)
        // The row is bound to the online skin and then rebound to a bundled one before the image
        // arrives.
        adapter.bindViewHolder(row, 1)
        // Another row asks for the same image: the two requests are answered together.
        val other = adapter.createViewHolder(main.binding.rcvCompass, 0)
        adapter.bindViewHolder(other, 0)
        waitForPicasso { loadedOnline(other.binding.compass) }
        // When the shared answer lands, only the row still asking for it gets the online image;
        // the rebound row keeps the bundled drawable.
        assertEquals(R.drawable.compass_01, resource(row.binding.compass))
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Main once its own request for the online skins has been answered. */
    private fun launchAndLoadSkins() = launch().also { Harness.waitFor { DataUtils.listCompassAPI.isNotEmpty() } }

    /**
     * Picasso's dispatcher holds its answers for 200 ms on its own looper, and that looper runs on
     * Robolectric's clock: let the clock move while waiting.
     */
    private fun waitForPicasso(condition: () -> Boolean) = Harness.waitFor { Harness.idleFor(50); condition() }

    /** A press held past Main's 35 ms tap threshold (read from the wall clock) without moving. */
    private fun tap(view: View) {
        val down = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        // Down and up are 50 ms apart on both clocks and 10 px apart, which Main still treats as a
        // tap.
        Thread.sleep(50)
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 110f, 100f, 0))
    }

    /** The picker's items (its adapter keeps them to itself). */
    private fun items(list: RecyclerView): List<*> =
        BaseAdapterRecyclerView::class.java.getDeclaredField("dataList").apply { isAccessible = true }.get(list.adapter) as List<*>

    /** Lays the list out as a frame would and returns the row at the position. */
    private fun row(list: RecyclerView, position: Int): View {
        // Exact 480x800 specs let the list create its rows, so a view holder exists at the
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The resource id the drawable was inflated from, read through Robolectric's drawable shadow.
     */
    private fun resource(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Showing an image Picasso brought from the server (the skins there are 160 px). */
    private fun loadedOnline(view: ImageView) =
        view.drawable?.javaClass?.simpleName == "PicassoDrawable" && (view.drawable as BitmapDrawable).bitmap.width == 160
}
