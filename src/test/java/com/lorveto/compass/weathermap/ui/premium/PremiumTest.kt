/*
 * Taps each of PremiumActivity's three packs in turn and checks that only the tapped one gets the
 * blue background and white price while the others stay grey, with the trial note hidden only for
 * the one-month pack. Continue with no purchasable product shows a toast and leaves the screen
 * open, and back then closes it.
 */
package com.lorveto.compass.weathermap.ui.premium

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.databinding.ActivityPremiumBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    @Before
    fun setUp() = Harness.setUp()

    @Test
    fun tappedPackIsHighlightedAndContinueFindsNoProductAndBackCloses() {
        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        // The binding is attached to the view tree the activity already inflated, so its views are
        // the ones on screen.
        val b = ActivityPremiumBinding.bind(premium.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val white = ContextCompat.getColor(premium, R.color.white)
        val grey = ContextCompat.getColor(premium, R.color.color_price_grey)
        val packs = listOf(
            Triple(b.btn1Month, b.layoutPack1, b.tvPrice1Month),
            Triple(b.btn3Month, b.layoutPack3, b.tvPrice3Month),
            Triple(b.btn12Month, b.layoutPack12, b.tvPrice12Month),
        )
        // After every tap, all three packs are checked again, so a pack that was highlighted
        // before must go back to the plain background.
        for ((button, _, _) in packs) {
            Harness.tap(button)
            for ((other, layout, price) in packs) {
                val selected = other === button
                assertEquals(
                    if (selected) R.drawable.bg_premium_blue else R.drawable.bg_premium_pack,
                    shadowOf(layout.background).createdFromResId
                )
                assertEquals(if (selected) white else grey, price.currentTextColor)
            }
            // The trial note is GONE exactly when the one-month pack is selected.
            assertEquals(button === b.btn1Month, b.tvFree3DaysTrial.visibility == View.GONE)
        }

        Harness.tap(b.btnContinue)
        // Continue with no product must show a toast and keep the screen open.
        assertEquals(premium.getString(R.string.product_not_available), ShadowToast.getTextOfLatestToast())
        assertFalse(premium.isFinishing)
        premium.onBackPressed()
        assertTrue(premium.isFinishing)
    }
}
