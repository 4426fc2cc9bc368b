/*
 * Runs a first-launch tutorial: two swipeable intro pages with a tab indicator, then five
 * full-screen guide images, then MainActivity. One counter, postion, drives every step. Taps on
 * the root layout advance it, and the skip label jumps it to 2. showGuild draws the image for
 * steps 2 to 6. Past 6, or on back from step 2 on, the activity stores the tutorial flag as false
 * and finishes.
 */
package com.lorveto.compass.weathermap.ui.tutorial.intro

import android.content.Intent
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import com.lorveto.compass.weathermap.R
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.hide
import com.lorveto.compass.weathermap.base.utils.requestNotifyPermission
import com.lorveto.compass.weathermap.base.utils.setOnSafeClick
import com.lorveto.compass.weathermap.base.utils.show
import com.lorveto.compass.weathermap.databinding.ActivityIntroBinding
import com.lorveto.compass.weathermap.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout

class IntroActivity : BaseActivity<ActivityIntroBinding>() {
    /**
     * Tutorial step: 0 and 1 are the intro pages, 2 to 6 the guide images, and any value above 6
     * ends the tutorial; shared by both click listeners and onBackPressed.
     */
    private var postion = 0

    override fun initView() {
        // The flag is written false right after the request, so this branch runs only while
        // isFirstRequestNotification still returns true.
        if (SharePreferenceUtils.isFirstRequestNotification(this)) {
            requestNotifyPermission(this)
            SharePreferenceUtils.setFirstRequestNotification(this, false)
        }
        checkLive = false
        // The two blank tabs serve only as a page indicator; their count (2) becomes the adapter's
        // page count below.
        binding.tabIntro.apply {
            addTab(binding.tabIntro.newTab().setText(""))
            addTab(binding.tabIntro.newTab().setText(""))
            tabGravity = TabLayout.GRAVITY_FILL
        }
        val totalTab = binding.tabIntro.tabCount

        val adapter = TabIntroAdapter(this, supportFragmentManager, totalTab)
        binding.vpgIntro.adapter = adapter

    }

    override fun initData() {

    }

    override fun initListener() {
        binding.layoutRoot.setOnSafeClick {
            // The counter is incremented before the check, so from the starting 0 the first tap
            // lands on 1 and shows the second intro page, and the next tap gives 2, the first
            // guide image.
            postion++
            when (postion) {
                0, 1 -> {
                    val tab: TabLayout.Tab? = binding.tabIntro.getTabAt(postion)
                    tab?.select()
                    binding.vpgIntro.currentItem = postion
                    TabLayout.TabLayoutOnPageChangeListener(
                        binding.tabIntro
                    )
                }
                in 2..6 -> {
                    // Steps 2 to 6 hide the pager, tabs and skip label, then draw the guide for
                    // the step; hiding them again on later steps changes nothing.
                    binding.vpgIntro.hide()
                    binding.tabIntro.hide()
                    binding.txtSkip.hide()
                    showGuild(postion = postion)
                }
                else -> {
                    // Reached on the tap that makes postion 7; it opens MainActivity, closes this
                    // screen and stores that the tutorial is no longer to be shown.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    SharePreferenceUtils.setShowTutorial(this, false)
                }
            }
        }
        binding.txtSkip.setOnSafeClick {
            // Skipping goes to the first guide image rather than leaving, so the next root tap
            // continues from 3.
            postion = 2
            binding.vpgIntro.hide()
            binding.tabIntro.hide()
            binding.txtSkip.hide()
            showGuild(postion = postion)
        }
    }

    // BackPress
    override fun onBackPressed() {
        // super is not called, so back does nothing on the intro pages; from step 2 on it ends the
        // tutorial like the final tap.
        if (postion >= 2) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            SharePreferenceUtils.setShowTutorial(this, false)
        }
    }

    private fun showGuild(postion: Int) {
        // Step 2 shows txtTutorial01 and hides txtTutorial, and later steps do the reverse. Steps
        // 3 and 4 attach a sliding hand animation. Step 5 and the else case clear and hide the
        // hand, so the step 4 animation does not carry over. The else case, step 6 in practice,
        // shows the fifth image.
        when (postion) {
            2 -> {
                binding.imgTutorial.setImageResource(R.drawable.bg_tutorial_01)
                binding.txtTutorial.hide()
                binding.txtTutorial01.text = getString(R.string.guild_title_tutorial_01)
            }
            3 -> {
                binding.txtTutorial.show()
                binding.txtTutorial01.hide()
                binding.imgTutorial.setImageResource(R.drawable.bg_tutorial_02)
                binding.txtTutorial.text = getString(R.string.guild_title_tutorial_02)
                val anim = AnimationUtils.loadAnimation(this, R.anim.slide_right)
                binding.imgHand.show()
                binding.imgHand.setImageResource(R.drawable.hand_to_right)
                binding.imgHand.animation = anim
            }
            4 -> {
                binding.txtTutorial.show()
                binding.txtTutorial01.hide()
                binding.imgTutorial.setImageResource(R.drawable.bg_tutorial_03)
                binding.txtTutorial.text = getString(R.string.guild_title_tutorial_03)
                val anim = AnimationUtils.loadAnimation(this, R.anim.slide_left)
                binding.imgHand.show()
                binding.imgHand.setImageResource(R.drawable.hand_to_left)
                binding.imgHand.animation = anim
            }
            5 -> {
                binding.txtTutorial.show()
                binding.txtTutorial01.hide()
                binding.imgHand.clearAnimation()
                binding.imgHand.hide()
                binding.imgTutorial.setImageResource(R.drawable.bg_tutorial_04)
                binding.txtTutorial.text = getString(R.string.guild_title_tutorial_04)
            }
            else -> {
                binding.txtTutorial.show()
                binding.txtTutorial01.hide()
                binding.imgHand.clearAnimation()
                binding.imgHand.hide()
                binding.imgTutorial.setImageResource(R.drawable.bg_tutorial_05)
                binding.txtTutorial.text = getString(R.string.guild_title_tutorial_05)
            }
        }
    }

    override fun isRequestPermission(): Boolean {
        return false
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityIntroBinding {
        return ActivityIntroBinding.inflate(inflater)
    }

}
