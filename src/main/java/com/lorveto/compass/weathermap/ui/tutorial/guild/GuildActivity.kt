/*
 * Hosts the tutorial pager. initView adds five blank tabs, sizes the pager adapter from the
 * resulting tab count, and shows a banner ad only when the user has not bought and the network is
 * up. initListener then keeps the tab indicator in step with page swipes, and the back control
 * goes through onBackPressed.
 */
package com.lorveto.compass.weathermap.ui.tutorial.guild

import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import com.lorveto.compass.ads_util.AdsSdk
import com.lorveto.compass.weathermap.base.base_view.BaseActivity
import com.lorveto.compass.weathermap.base.utils.SharePreferenceUtils
import com.lorveto.compass.weathermap.base.utils.gone
import com.lorveto.compass.weathermap.base.utils.visibleByCondition
import com.lorveto.compass.weathermap.databinding.ActivityGuildBinding
import com.google.android.material.tabs.TabLayout

class GuildActivity : BaseActivity<ActivityGuildBinding>() {

    companion object {
        /**
         * The adapter takes its page count from the tab layout, so this also sets how many pages
         * the pager shows.
         */
        const val TAB_COUNT = 5
    }

    /**
     * Computed on first access and then cached for this activity instance, so a later change to
     * the bought state is not seen until the activity is recreated.
     */
    private val isBoughtLazy by lazy {
        SharePreferenceUtils.isBought(this)
    }

    private fun isBought(): Boolean {
        return isBoughtLazy
    }

    override fun initView() {
        checkLive = false
        for (i in 0 until TAB_COUNT) {
            binding.tabGuild.addTab(binding.tabGuild.newTab().setText(""))
        }
        binding.tabGuild.tabGravity = TabLayout.GRAVITY_FILL
        val supportFragmentManager: FragmentManager = this.supportFragmentManager
        val tabCount = binding.tabGuild.tabCount
        val adapter =
            TabGuildAdapter(this, supportFragmentManager, tabCount)
        binding.vpgGuild.adapter = adapter
        if (isBought()) {
            binding.layoutBanner.gone()
        } else {
            val connected = isNetworkAvailable()
            binding.layoutBanner.visibleByCondition(connected)
            if (connected) {
                AdsSdk()
                    .initAndShowBanner(binding.banner)
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // This listener only moves the tab indicator when the pager changes; no listener here
        // sends tab selections back to the pager.
        binding.vpgGuild.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabGuild
            )
        )
        binding.backLevel.setOnClickListener {
            onBackPressed()
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityGuildBinding {
        return ActivityGuildBinding.inflate(inflater)
    }

    override fun isRequestPermission(): Boolean {
        return false
    }
}
