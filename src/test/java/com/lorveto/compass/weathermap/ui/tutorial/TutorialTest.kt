/*
 * Walks the first-run tutorial and the guide opened from the main screen. On the intro, taps on
 * the root move through two pager pages and then five guide steps, after which Main opens and the
 * intro finishes; skip and back change where that walk starts or ends. The first test then builds
 * a splash to show that a finished intro sends the next launch to Main. The permission test builds
 * two intros to show that the notification request is made only once.
 */
package com.lorveto.compass.weathermap.ui.tutorial

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.lorveto.compass.weathermap.Harness
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.lorveto.compass.weathermap.ui.splash.SplashActivity
import com.lorveto.compass.weathermap.ui.tutorial.guild.GuildActivity
import com.lorveto.compass.weathermap.ui.tutorial.intro.IntroActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    @Before
    fun setUp() {
        Harness.setUp()
    }

    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * Consumes the intent it returns, so two calls never see the same start; it gives null when
     * nothing was started.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun introTapsWalkPagesAndGuideStepsThenMainAndNextLaunchSkipsIntro() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val b = intro.binding
        assertEquals(2, b.vpgIntro.adapter!!.count)
        Harness.tap(b.layoutRoot)
        assertEquals(1, b.vpgIntro.currentItem)
        assertEquals(1, b.tabIntro.selectedTabPosition)

        // A tap on the last intro page hides the pager and shows the first guide step, whose title
        // sits in txtTutorial01 rather than txtTutorial.
        Harness.tap(b.layoutRoot)
        assertEquals(View.INVISIBLE, b.vpgIntro.visibility)
        assertEquals(R.drawable.bg_tutorial_01, image(b.imgTutorial))
        assertEquals(intro.getString(R.string.guild_title_tutorial_01), b.txtTutorial01.text)
        // The four later steps as background, title and hand drawable; null means the hand is
        // hidden for that step.
        val steps = listOf(
            Triple(R.drawable.bg_tutorial_02, R.string.guild_title_tutorial_02, R.drawable.hand_to_right),
            Triple(R.drawable.bg_tutorial_03, R.string.guild_title_tutorial_03, R.drawable.hand_to_left),
            Triple(R.drawable.bg_tutorial_04, R.string.guild_title_tutorial_04, null),
            Triple(R.drawable.bg_tutorial_05, R.string.guild_title_tutorial_05, null),
        )
        for ((bg, text, hand) in steps) {
            Harness.tap(b.layoutRoot)
            assertEquals(bg, image(b.imgTutorial))
            assertEquals(intro.getString(text), b.txtTutorial.text)
            assertEquals(View.VISIBLE, b.txtTutorial.visibility)
            if (hand == null) assertEquals(View.INVISIBLE, b.imgHand.visibility)
            else assertEquals(hand, image(b.imgHand))
        }
        assertNull(started(intro))
        // Only the tap after the fifth step opens Main.
        Harness.tap(b.layoutRoot)
        assertEquals(MainActivity::class.java.name, started(intro))
        assertTrue(intro.isFinishing)

        // A splash built after the walk opens Main, where the first run in LaunchTest opened the
        // intro, so completing the intro is remembered within the test.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Harness.idleFor(5_500)
        assertEquals(MainActivity::class.java.name, started(splash))
    }

    @Test
    fun skipJumpsToFirstGuideStepAndTheNextTapToTheSecond() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val b = intro.binding
        Harness.tap(b.txtSkip)
        listOf(b.vpgIntro, b.tabIntro, b.txtSkip).forEach { assertEquals(View.INVISIBLE, it.visibility) }
        assertEquals(intro.getString(R.string.guild_title_tutorial_01), b.txtTutorial01.text)
        // Skip lands on the first guide step, not past it, so one tap reaches the second.
        Harness.tap(b.layoutRoot)
        assertEquals(intro.getString(R.string.guild_title_tutorial_02), b.txtTutorial.text)
    }

    @Test
    fun backIsIgnoredOnIntroPagesAndLeavesForMainDuringGuideSteps() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // Back is ignored on both intro pages, here the first and, after one tap, the second;
        // after a further tap it leaves the guide steps for Main.
        intro.onBackPressed()
        Harness.tap(intro.binding.layoutRoot)
        intro.onBackPressed()
        assertFalse(intro.isFinishing)
        assertNull(started(intro))
        Harness.tap(intro.binding.layoutRoot)
        intro.onBackPressed()
        assertTrue(intro.isFinishing)
        assertEquals(MainActivity::class.java.name, started(intro))
    }

    @Test
    fun notificationPermissionIsAskedOnTheFirstIntroOnly() {
        val first = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val request = shadowOf(first).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)
        assertEquals(1002, request.requestCode)
        // Robolectric grants nothing on request, so the first ask was never granted; the second
        // intro's silence shows that the ask itself is remembered.
        val second = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    @Test
    fun mainQuestionIconOpensGuideWithFivePagesWhoseTabsFollowThePager() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Harness.tap(main.binding.imgTutorial)
        val controller = Harness.next(main, GuildActivity::class.java)
        val guide = controller.get()
        val b = guide.binding
        assertEquals(5, b.vpgGuild.adapter!!.count)
        assertEquals(5, b.tabGuild.tabCount)
        assertTrue(Harness.texts(b.vpgGuild).contains(guide.getString(R.string.guild_title_01)))
        // Setting the pager directly and idling lets the tab strip catch up, which the next check
        // reads.
        b.vpgGuild.currentItem = 3
        Harness.idleFor(100)
        assertEquals(3, b.tabGuild.selectedTabPosition)
        assertTrue(Harness.texts(b.vpgGuild).contains(guide.getString(R.string.guild_title_04)))
        // A configuration change: the system rebuilds the screen and its pages from saved state.
        val again = controller.recreate().get()
        Harness.idleFor(100)
        // The rebuilt pager must still show the fourth title, not the first.
        assertTrue(Harness.texts(again.binding.vpgGuild).contains(guide.getString(R.string.guild_title_04)))
        again.binding.backLevel.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun tutorialScreenShowsItsLayout() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        // The content view must hold exactly one text, the tutorial string.
        assertEquals(
            listOf(tutorial.getString(R.string.tutorial_text)),
            Harness.texts(tutorial.findViewById(android.R.id.content))
        )
    }
}
