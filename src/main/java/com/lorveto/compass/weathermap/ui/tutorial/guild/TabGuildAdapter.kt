/*
 * Supplies the tutorial pager with one GuildFragment per position and reports as many pages as the
 * tab count it was given.
 */
package com.lorveto.compass.weathermap.ui.tutorial.guild

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabGuildAdapter(
    private val myContext: Context,
    fm: FragmentManager,
    private var totalTabs: Int
) :
    FragmentPagerAdapter(fm) {
    // this is for fragment tabs
    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when no fragment is stored yet for the position,
        // and every branch builds the same page type from its position.
        return when (position) {
            0 -> GuildFragment(position)
            1 -> GuildFragment(position)
            2 -> GuildFragment(position)
            else -> GuildFragment(position)
        }
    }

    // this counts total number of tabs
    override fun getCount(): Int {
        return totalTabs
    }
}
