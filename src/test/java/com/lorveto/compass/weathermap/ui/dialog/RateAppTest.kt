/*
 * Checks when the rate-app dialog shows and what its buttons do. The state involved is the open
 * counter and the shown flag in the data_weather preferences, plus the process-wide
 * Constant.isShowRateApp flag. Tests seed count_open_app directly and open a screen. They find the
 * dialog among those Robolectric has shown by its like button, then read the started activities
 * and the preferences. The static flag is reset before and after each test because it outlives an
 * activity and would otherwise leak into the next test.
 */
package com.lorveto.compass.weathermap.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.utils.Constant
import com.lorveto.compass.weathermap.ui.main.CompassOnlyActivity
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.map.MapActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateAppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("data_weather", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        Harness.setUp()
        Constant.isShowRateApp = true
    }

    @After
    fun tearDown() {
        Constant.isShowRateApp = true
    }

    private fun rateDialog(): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_like) != null }

    /**
     * Drains the queue of started activities: nextStartedActivity returns null once the queue is
     * empty, which ends the sequence, so each call sees only the launches since the previous call.
     */
    private fun startedLinks() = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.dataString }.toList()

    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun openMap() = Robolectric.buildActivity(MapActivity::class.java).setup().get()

    @Test
    fun secondOpenShowsRatingOnCompassOnlyAndLikeOpensStoreForGood() {
        openMain()
        // Main is launched twice before the compass-only screen is opened from its toolbar, where
        // the dialog is expected.
        val main = openMain()
        Harness.tap(main.binding.toolbar.findViewById(R.id.image_right))
        Harness.next(main, CompassOnlyActivity::class.java)
        val dialog = rateDialog()!!
        Harness.tap(dialog.findViewById(R.id.btn_like))
        assertFalse(dialog.isShowing)
        assertEquals(listOf("market://details?id=${app.packageName}"), startedLinks())
        // Like turns is_show_dialog off, so no later process shows the dialog again.
        assertFalse(prefs.getBoolean("is_show_dialog", true))

        Constant.isShowRateApp = true // a later process
        prefs.edit().putInt("count_open_app", 2).commit()
        openMap()
        assertNull(rateDialog())
        // With the flag off, a count of 2 shows nothing, yet the count is still reset to 0.
        assertEquals(0, prefs.getInt("count_open_app", -1))
    }

    @Test
    fun dislikeAndCloseOnlyDismissAndTheCountStartsAgain() {
        for (button in listOf(R.id.btn_dislike, R.id.btnClose)) {
            Constant.isShowRateApp = true
            prefs.edit().putInt("count_open_app", 2).commit()
            openMap()
            val dialog = rateDialog()!!
            Harness.tap(dialog.findViewById(button))
            assertFalse(dialog.isShowing)
            assertEquals(emptyList<String>(), startedLinks())
            assertTrue(prefs.getBoolean("is_show_dialog", true))
            // Dislike and close leave is_show_dialog on, and only the counter starts again from 0.
            assertEquals(0, prefs.getInt("count_open_app", -1))
        }
    }

    @Test
    fun belowTwoOpensOrOnceShownInThisProcessNoDialogShows() {
        prefs.edit().putInt("count_open_app", 1).commit()
        openMap()
        assertNull(rateDialog())
        // Below 2 the count is left as it was, and opening Map does not raise it.
        assertEquals(1, prefs.getInt("count_open_app", -1))

        prefs.edit().putInt("count_open_app", 2).commit()
        openMap()
        rateDialog()!!.dismiss()
        prefs.edit().putInt("count_open_app", 2).commit()
        openMap()
        assertNull(rateDialog())
        // Once the dialog has shown in this process, isShowRateApp blocks it, and the count of 2
        // is left as it was instead of being reset.
        assertEquals(2, prefs.getInt("count_open_app", -1))
    }
}
